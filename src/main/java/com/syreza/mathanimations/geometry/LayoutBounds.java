/*
 * Integer rectangle with pivot fractions that can mirror itself onto one view. setBounds applies
 * the size as FrameLayout params and the position as translation, while setPosition and setPivot
 * place the rectangle by its pivot point. Bounds made without a view only store numbers.
 */
package com.syreza.mathanimations.geometry;

import android.view.View;
import android.widget.FrameLayout;

public class LayoutBounds {
    private View view;
    private int x;
    private int y;
    private int width;
    private int height;
    /**
     * Pivot fractions of width and height; at 0.5, getCenter and setPosition refer to the middle.
     */
    private float pivotX = .5f;
    private float pivotY = .5f;

    public LayoutBounds() { }

    public LayoutBounds(float x, float y, float width, float height) {
        setBounds(x, y, width, height);
    }

    public LayoutBounds(View view) {
        this.view = view;
    }

    public int getX() {
        return x;
    }

    public void setPosition(double x, double y) {
        // The given point is where the pivot lands: with width 100, height 40 and pivot 0.5,
        // setPosition(200, 100) gives x 150, y 80. Size and layout params stay as they are.
        x = x - width * pivotX;
        y = y - height * pivotY;
        this.x = (int)x;
        this.y = (int)y;
        if (view != null) {
            view.setTranslationX(this.x);
            view.setTranslationY(this.y);
        }
    }

    public void setPivot(float x, float y) {
        // The old pivot point stays fixed: with x 0 and width 100, moving the pivot from 0.5 to 0
        // keeps point 50, so x becomes 50.
        Vector2 center = getCenter();
        this.pivotX = x;
        this.pivotY = y;
        if (view != null) {
            view.setPivotX(width * x);
            view.setPivotY(height * y);
        }
        setPosition(center.x, center.y);
    }

    public void setBounds(float x, float y, float width, float height) {
        this.x = (int)x;
        this.y = (int)y;
        this.width = (int)width;
        this.height = (int)height;
        if (view != null) {
            // The fields keep truncated ints, but the translation takes the unrounded floats.
            view.setLayoutParams(new FrameLayout.LayoutParams(this.width, this.height));
            view.setTranslationX(x);
            view.setTranslationY(y);
        }
    }

    public void addWidth(int width) {
        // Only the stored width changes; the view is not resized.
        this.width += width;
    }

    public void setPositionFrom(Vector2 v) {
        setPosition(v.x, v.y);
    }

    public void copyFrom(LayoutBounds v) {
        setBounds(v.x, v.y, v.width, v.height);
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public LayoutBounds copy() {
        // The copy has no view and the default pivot.
        return new LayoutBounds(this.x, this.y, this.width, this.height);
    }

    public Vector2 getCenter() {
        return new Vector2(x + width * pivotX, y + height * pivotY);
    }

    public Size getSize() {
        return new Size(width, height);
    }
}
