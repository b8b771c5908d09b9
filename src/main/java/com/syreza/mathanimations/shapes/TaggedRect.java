/*
 * A LabeledRect that hands all five constructor arguments straight to LabeledRect and adds no
 * state or behavior of its own.
 */
package com.syreza.mathanimations.shapes;

import android.annotation.SuppressLint;
import com.syreza.mathanimations.geometry.Vector2;

@SuppressLint("ViewConstructor")
public class TaggedRect extends LabeledRect {
    public TaggedRect(Vector2 position, float width, float height, float scale, int number) {
        super(position, width, height, scale, number);
    }
}
