package com.syreza.mathanimations.shapes;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.FrameLayout;
import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.geometry.Vector2;

/**
 * A TransformContainer representing a straight line segment between two points.
 * Holds flags for head, tail, mid and full line display.
 */
@SuppressLint("ViewConstructor")
public class Segment2 extends TransformContainer {

    // Paint used for drawing the line
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    final Vector2 start;
    final Vector2 end;

    /**
     * The top-left of the padded box in logical units. SegmentView subtracts it to get coordinates
     * local to the view.
     */
    float minX, minY;

    float lineWidth;
    int color;

    public boolean filled;
    public boolean dashed;
    public boolean rounded;

    // Display flags for the parts of the segment
    boolean headShown, tailShown, midShown, allShown;

    public Segment2(Vector2 start, Vector2 end) {
        // Defaults: scale 1 and padding 10 on every side.
        this(start, end, 1, 10);
    }

    public Segment2(Vector2 start, Vector2 end, float scale) {
        this(start, end, scale, 10);
    }

    /**
     * d pads each side of the endpoints' bounding box. For example, start (0,0), end (30,40) and d
     * 10 give minX = minY = -10 and a 50 x 60 box.
     */
    public Segment2(Vector2 start, Vector2 end, float scale, float d) {
        this.start = new Vector2(0, 0);
        this.end = new Vector2(0, 0);

        // Store start and end positions
        this.start.setFrom(start);
        this.end.setFrom(end);

        // Apply vertical scale
        this.scaleY = scale;

        // Calculate top-left coordinates of bounding box for both endpoints
        minX = start.x < end.x ? start.x : end.x;
        minY = start.y < end.y ? start.y : end.y;

        // Offset by padding to create extra space around the line
        minX -= d;
        minY -= d;

        // Set bounds (including padding)
        this.baseBounds.setBounds(0, 0, toDp(Math.abs(start.x - end.x) + d * 2), toDp(Math.abs(start.y - end.y) + d * 2));
        // Here baseBounds is set first and copied into bounds, the reverse of LabeledRect.
        this.bounds.copyFrom(this.baseBounds);

        // Move the view to the top-left corner of the padded box
        this.baseMatrix.reset();
        this.baseMatrix.setTranslate(toDp(minX), toDp(minY));
        // currentMatrix is seeded so that it starts at the base translation.
        this.currentMatrix.set(baseMatrix);

        // Set default line properties
        this.lineWidth = 4;
        this.color = Color.WHITE;
        this.paint.setColor(color);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setStrokeCap(Paint.Cap.ROUND);

        // Add the actual drawing view
        SegmentView segmentView = new SegmentView(this, MathConfig.activity);
        addView(segmentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public Vector2 getCenter() {
        // Reports the start point, not the midpoint, passed through toDp.
        return new Vector2(toDp(start.x), toDp(start.y));
    }

    // -------------------- Display flags --------------------

    /** Sets the head flag */
    public void enableHead() {
        headShown = true;
    }

    /** Sets the tail flag */
    public void enableTail() {
        tailShown = true;
    }

    /** Sets the mid flag (not used by the current draw method) */
    public void enableMid() {
        midShown = true;
    }

    /** Draws the segment as a plain line */
    public void enableAll() {
        allShown = true;
    }

    // -------------------- Visual properties --------------------

    /** Set line width in logical units */
    public void setLineW(float width) {
        this.lineWidth = width;
    }

    /** Set RGB color (alpha will be forced to 255 opaque) */
    public void setRGB(int rgb) {
        // Alpha is forced opaque, whatever high byte rgb carries.
        color = 0xff000000 | rgb;
        paint.setColor(color);
    }
}
