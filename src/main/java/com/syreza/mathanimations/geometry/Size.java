/*
 * Immutable width and height pair, as returned by LayoutBounds.getSize.
 */
package com.syreza.mathanimations.geometry;

public class Size
{
    public final float width;
    public final float height;

    public Size(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
