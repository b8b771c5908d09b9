/*
 * Draws a path, built once from the owner's base size, using the owner's paint.
 */
package com.syreza.mathanimations.shapes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

class ArrowPathView extends View {
    final ArrowPathContainer owner;
    Path path = new Path();

    public ArrowPathView(ArrowPathContainer owner1, Context context) {
        super(context);
        this.owner = owner1;

        // The path is fixed at construction, so later changes to the owner's size do not reshape
        // it.
        float w = owner.baseBounds.getWidth();
        float h = owner.baseBounds.getHeight();

        // With w 200 and h 100, the path starts at (190, 10), runs left to (40, 10), then curves
        // down with control point (40, 82) to end at (30, 90).
        path.moveTo(w - 10, 10);
        path.lineTo(w * 0.2f, 10);
        path.quadTo(
                w * 0.2f, h * 0.82f,
                w * 0.15f, h * 0.9f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint p = owner.paint;

        // Style is set on the owner's shared paint at every draw.
        p.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, p);
    }
}
