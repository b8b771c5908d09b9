/*
 * Immutable wrapper around one packed colour int, with a static factory.
 */
package com.syreza.mathanimations.geometry;

public class ColorValue {
    public final int color;

    public ColorValue(int color) {
        this.color = color;
    }

    public static ColorValue of(int color) {
        return new ColorValue(color);
    }
}
