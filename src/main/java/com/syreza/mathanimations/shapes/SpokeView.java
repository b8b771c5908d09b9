/*
 * Draws the owner's spokes as one stroked path, rebuilt from the owner's fields on every onDraw.
 */
package com.syreza.mathanimations.shapes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.syreza.mathanimations.geometry.Vector2;

class SpokeView extends View {
    final SpokeContainer owner;
    Path path = new Path();

    public SpokeView(SpokeContainer owner1, Context context) {
        super(context);
        this.owner = owner1;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Reset so that spokes from earlier draws do not pile up.
        path.reset();

        for (int i = 0; i < owner.count; i++) {
            Vector2 p1 = owner.center;
            // Each spoke ends toDp(radius) to the right of the center. That end point is passed
            // with the center to Geometry.rotatePoint at i × 360 / sides degrees, so with sides 4
            // and count 2 the angles are 0 and 90.
            Vector2 p2 = SpokeContainer.pointOf((double) (p1.x + SpokeContainer.toDp(owner.radius)), (double) p1.y);
            p2 = Geometry.rotatePoint(p1, p2, i * 360.0f / owner.sides);
            path.moveTo(p1.x, p1.y);
            path.lineTo(p2.x, p2.y);
        }

        owner.paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, owner.paint);
    }
}
