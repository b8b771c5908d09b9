package com.syreza.mathanimations.shapes;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.geometry.LayoutBounds;
import com.syreza.mathanimations.geometry.Vector2;

/**
 * A single straight or diagonal line drawn between two points.
 * This is drawn using Android's Canvas and Paint API.
 */
@SuppressLint("ViewConstructor")
public class LineView extends View {

    /** Layout bounds of the view itself. */
    public final LayoutBounds bounds = new LayoutBounds(this);

    /** Paint object for drawing the line. */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Start and end points in logical coordinates. */
    final Vector2 start = new Vector2();
    final Vector2 end = new Vector2();

    /** Origin of the view in logical coordinates (used to offset drawing). */
    float originX, originY;

    /** Stroke width of the line. */
    float strokeWidth;

    /** Line color (without alpha, alpha is set via setAlpha). */
    int color;

    /**
     * Constructs a new LineView between the given start and end points.
     *
     * @param start The starting point in logical coordinates.
     * @param end   The ending point in logical coordinates.
     */
    public LineView(Vector2 start, Vector2 end) {
        this(start, end, 1);
    }

    /**
     * Constructs a new LineView between the given start and end points
     * with the specified opacity.
     *
     * @param start  The starting point in logical coordinates.
     * @param end    The ending point in logical coordinates.
     * @param alpha  Opacity value from 0.0 (transparent) to 1.0 (opaque).
     */
    public LineView(Vector2 start, Vector2 end, float alpha) {
        // Uses MathConfig.activity as the context.
        super(MathConfig.activity);

        // Copy the input points
        Vector2 s = start.copy();
        Vector2 e = end.copy();

        this.start.setFrom(s);
        this.end.setFrom(e);

        // Set view's transparency
        setAlpha(alpha);

        // Store origin point for coordinate conversion
        originX = s.x;
        // The origin sits 10 units above start, so a horizontal line runs through the middle of
        // the 20-unit-tall bounds.
        originY = s.y - 10;

        // Set initial bounds and line properties
        bounds.setBounds(MathConfig.scale(originX), MathConfig.scale(originY),
                MathConfig.scale(Math.abs(s.x - e.x)), MathConfig.scale(20.0F));

        // The stroke width is used unscaled, while coordinates go through MathConfig.scale.
        strokeWidth = 4;
        // Stored without alpha. draw forces it opaque, so transparency comes only from the view's
        // setAlpha.
        color = 0x00FF0000;
    }

    /**
     * Draws the line onto the canvas.
     *
     * @param canvas Canvas to draw on.
     */
    @Override
    public void draw(Canvas canvas) {
        // Overrides draw without calling super.draw, so only the line is painted. The coordinates
        // are relative to the origin; for a horizontal line startY is scale(10).
        final float startX = MathConfig.scale(start.x - originX);
        final float startY = MathConfig.scale(start.y - originY);
        final float endX = MathConfig.scale(end.x - originX);
        final float endY = MathConfig.scale(end.y - originY);

        // Add alpha then set color
        paint.setColor(0xff000000 | color);

        // Set stroke width and draw the line
        paint.setStrokeWidth(strokeWidth);

        // Draw the line
        canvas.drawLine(startX, startY, endX, endY, paint);
    }
}
