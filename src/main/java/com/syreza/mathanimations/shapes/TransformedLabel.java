/*
 * A FormulaView subclass that adds no behavior; each constructor passes its content, position and
 * optional font size straight to FormulaView.
 */
package com.syreza.mathanimations.shapes;

import android.annotation.SuppressLint;

import com.syreza.mathanimations.geometry.Vector2;

/**
 * Transform label for mathematical expressions
 */
@SuppressLint("ViewConstructor")
public class TransformedLabel extends FormulaView {

    public TransformedLabel(String content, Vector2 position) {
        super(content, position);
    }
    
    public TransformedLabel(String content, Vector2 position, float fontSize) {
        super(content, position, fontSize);
    }
}
