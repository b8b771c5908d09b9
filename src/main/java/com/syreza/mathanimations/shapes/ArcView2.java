package com.syreza.mathanimations.shapes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * Custom view that draws the arc shape using a Path.
 * Draws a horizontal brace-like shape made of arcs and lines inside the given bounds.
 */
class ArcView2 extends View {

    // The path used to define the arc-like shape
    Path path;

    // Reference to parent Arc object
    final Arc owner;

    /**
     * Constructs a new ArcView2.
     * @param owner   The Arc owner whose anchor and paint will be used.
     * @param context Android context.
     */
    public ArcView2(Arc owner, Context context) {
        super(context);
        path = new Path();
        this.owner = owner;

        // Radius of the rounded parts
        float r = 6.0F;

        // r is capped at half of diameter, truncated to int, and kept at least 2. For example,
        // diameter 10 gives 5, and diameter 3 gives 2.
        if (r > owner.diameter / 2) {
            r = (int) (owner.diameter / 2);
            if (r < 2) {
                r = 2;
            }
        }

        if (owner.diameter - r < r) {
        }

        // Center coordinates of the available bounds
        float cx = owner.baseBounds.getWidth() / 2;
        // cx and cy come from baseBounds, so Arc must set those bounds before creating this view.
        float cy = owner.baseBounds.getHeight() / 2;
        // d passes through toDp while r is used as is. The brace spans cx - d to cx + d: the ends
        // curl up to cy - r, and the middle tip dips to cy + r. For example, d 30 and r 6 give
        // straight runs from cx ± 24 to cx ± 6.
        float d = Arc.toDp(owner.diameter);

        // Left end (arc)
        owner.addArc(
                path,
                Arc.pointOf((cx - d), (cy - r * 2)),
                r,
                180,
                -90);

        // Left straight part
        owner.addLine(
                path,
                Arc.pointOf(cx - (d - r), cy),
                Arc.pointOf(cx - r, cy)
        );

        // Left half of the middle point (arc)
        owner.addArc(
                path,
                Arc.pointOf(cx - r * 2, cy),
                r,
                -90,
                90);

        // Right half of the middle point (arc)
        owner.addArc(
                path,
                Arc.pointOf(cx, cy),
                r,
                180, 90);

        // Right straight part
        owner.addLine(
                path,
                Arc.pointOf(cx + r, cy),
                Arc.pointOf(d - r + cx, cy)
        );

        // Right end (arc)
        owner.addArc(
                path,
                Arc.pointOf(cx + d - r * 2, cy - r * 2),
                r,
                0,
                90);
    }

    /**
     * The style is set on every draw because the paint belongs to Arc.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Set paint to stroke mode to draw the arc shape
        owner.paint.setStyle(Paint.Style.STROKE);

        // Draw the constructed path
        canvas.drawPath(path, owner.paint);
    }
}
