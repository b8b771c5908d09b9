package com.syreza.mathanimations.shapes;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.widget.FrameLayout;
import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.board.MathUtils;
import com.syreza.mathanimations.geometry.TextLabel;
import com.syreza.mathanimations.geometry.Vector2;

/**
 * Represents a rectangle with an optional text label.
 * Supports filled and outlined drawing modes.
 */
@SuppressLint("ViewConstructor")
public class LabeledRect extends TransformContainer {

    /** Paint (brush) used for drawing. */
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Position vector of the rectangle. */
    final Vector2 position = new Vector2(0, 0);

    /** Offset added to the plain outline inside the view bounds. */
    public int padding;

    // ---------- Optional text label ----------
    /** Text label displayed inside the rectangle. */
    TextLabel label;

    public int gap;

    public boolean flagged;

    // ---------- Clipping bounds ----------
    public int clipWidth;
    /**
     * When clipWidth and clipHeight are both positive and fillMode is off, RectView cuts a
     * clipWidth x clipHeight notch from the top-left corner of the outline.
     */
    public int clipHeight;
    public int baseline;

    // ---------- Geometry properties ----------
    /** Width and height of the rectangle. */
    float width, height;

    /** Color of the rectangle (RGB). */
    int color;

    /** True if rectangle is filled, false if just outlined. */
    boolean fillMode;

    /** Factor passed with the color when filling. */
    public float scale;

    /** Stroke width of the outline. */
    float lineWidth;

    /**
     * Creates a rectangle of equal width and height.
     *
     * @param position Top-left position.
     * @param width    Width of the rectangle.
     * @param scale    Scale factor.
     * @param number   Text to display (if >= 0). Use {@code -1} for no label.
     */
    public LabeledRect(Vector2 position, float width, float scale, int number) {
        // The square case: the width is passed again as the height.
        this(position, width, width, scale, number);
    }

    /**
     * Creates a rectangle with custom width and height.
     *
     * @param position Top-left position of the rectangle.
     * @param width    Width of the rectangle.
     * @param height   Height of the rectangle.
     * @param scale    Scale factor.
     * @param number   Text to display (if >= 0). Use {@code -1} for no label.
     */
    public LabeledRect(Vector2 position, float width, float height, float scale, int number) {
        // this() must run first: it adds the drawing view, so a label added later stacks above the
        // rectangle in the FrameLayout.
        this();
        // The scale field is fixed at 1 here. The scale argument goes to scaleY instead, and
        // RectView passes the field to pickColor when filling.
        this.scale = 1;

        // Initialize rectangle geometry
        this.position.setFrom(position);
        this.width = width;
        this.height = height;

        // Default: red color, filled mode
        this.color = 0x00FF0000;
        // The color is stored without alpha, and the paint gets full opacity OR'd in: 0x00FF0000
        // becomes 0xFFFF0000.
        paint.setColor(0xff000000 | color);
        fillMode = true;
        lineWidth = 1;

        /*
         * Leave a 5-unit margin around the rectangle inside the view bounds.
         * This avoids drawing outside the view when scaling/transforming.
         */
        this.bounds.setBounds(0, 0, toDp(width + 10.0F), toDp(height + 10.0F));
        // The bounds are 10 units larger than the rectangle and shifted back by 5, and RectView
        // draws 5 units in. For example, width 40 gives 50-unit bounds with the rectangle spanning
        // 5..45, so its corner lands on position.
        this.baseMatrix.setTranslate(toDp(position.x - 5.0F), toDp(position.y - 5.0F));
        this.baseBounds.copyFrom(this.bounds);

        // Initialize scale
        this.scaleY = scale;

        // Add text label only if a valid number is given
        if (number >= 0) {
            // The label exists only when number >= 0. Otherwise it stays null.
            label = new TextLabel();
            addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            label.setText(MathUtils.longToString((long) number));
            // The font size is width / 1.5, truncated to int before toDp. For example, width 30
            // gives 20.
            label.setFont(toDp((int) ((this.width) / 1.5)));
        }
    }

    /**
     * Default constructor, adds the drawing view layer.
     */
    public LabeledRect() {
        // Added before any label, so this layer is drawn underneath it.
        drawView = new RectView(this, MathConfig.activity); // The drawing surface
        addView(drawView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Sets the color of the rectangle.
     *
     * @param newColor RGB color value (without alpha, e.g. {@code 0xFF0000} for red).
     */
    public void setColor(int newColor) {
        this.color = newColor;
        // Any alpha bits in newColor are overwritten. For example, 0x12345678 is painted as
        // 0xFF345678.
        paint.setColor(newColor | 0xff000000); // Force full opacity
    }

    /**
     * Sets the stroke width of the outline.
     *
     * @param width Line width in pixels.
     */
    public void setLineW(float width) {
        this.lineWidth = width;
    }

    /**
     * Sets the drawing mode: filled or outlined.
     *
     * @param fill {@code true} to fill, {@code false} to draw outline only.
     */
    public void setMode(boolean fill) {
        fillMode = fill;
    }

    /**
     * Sets the color of the optional text label.
     *
     * @param textColor RGB color value.
     */
    public void setTextColor(int textColor) {
        // Requires a label, which exists only when the constructor got number >= 0.
        label.setTextColor(textColor);
    }

    /** Drawing surface for rectangle and label. */
    private final RectView drawView;
}
