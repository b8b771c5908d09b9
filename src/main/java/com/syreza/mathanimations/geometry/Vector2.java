/*
 * Mutable 2D float point; copy returns a separate instance, while set, setFrom and translate
 * change this one in place.
 */
package com.syreza.mathanimations.geometry;

public class Vector2
{
    public float x;
    public float y;

    public Vector2() { }

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Vector2 copy() {
        return new Vector2(x, y);
    }

    public void set(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setFrom(Vector2 v) {
        x = v.x;
        y = v.y;
    }

    public void translate(float dx, float dy) {
        x += dx;
        y += dy;
    }
}
