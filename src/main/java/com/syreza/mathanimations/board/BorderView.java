/*
 * Draws a rectangular frame over a NumberField: a stroke two scaled units wide, inset from the
 * view's edges, in the paint's default colour.
 */
package com.syreza.mathanimations.board;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

class BorderView extends View {
	final NumberField owner;

	public BorderView(NumberField owner, Context context) {
		super(context);
		this.owner = owner;
	}

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(MathConfig.scale(2));
		int dx = MathConfig.scale(1);
		// Left and top sit one scaled unit in, which is half the stroke width, so the stroke's
		// outer edge meets the view's edge on those sides.
		borderRect.left = dx;
		borderRect.top = dx;
		borderRect.right = getWidth() - MathConfig.scale(2);
		borderRect.bottom = getHeight() - MathConfig.scale(2);
		canvas.drawRect(borderRect, paint);
	}

	RectF borderRect = new RectF();
}
