/*
 * Renders the owning Arrow's prebuilt path in the Arrow's current color, drawing it twice per
 * frame with a single anti-aliased paint.
 */
package com.syreza.mathanimations.shapes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

class ArrowView extends View {
    final Arrow owner;

    public ArrowView(Arrow owner, Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.owner = owner;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The color is read on every draw, so setRGB on the Arrow shows on the next redraw.
        paint.setColor(owner.color);
        canvas.drawPath(owner.path, paint);
        paint.setStrokeWidth(1.5f);
        canvas.drawPath(owner.path, paint);
    }

    Paint paint;
}
