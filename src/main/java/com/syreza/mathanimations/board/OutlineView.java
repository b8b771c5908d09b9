/*
 * Transparent view that draws a red rectangle outline, inset by a scaled gap on every side; its
 * LayoutBounds are copied from the argument when it is built.
 */
package com.syreza.mathanimations.board;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.syreza.mathanimations.geometry.LayoutBounds;

@SuppressLint("ViewConstructor")
public class OutlineView extends View {
	public final LayoutBounds bounds = new LayoutBounds(this);

	public OutlineView(LayoutBounds bounds) {
		super(MathConfig.activity);
		setBackgroundColor(0);
		this.bounds.copyFrom(bounds);
	}

	final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		borderPaint.setColor(0xffff0000);
		borderPaint.setStrokeWidth(2f);
		borderPaint.setStyle(Paint.Style.STROKE);

		// The gap is scaled, but the stroke stays a fixed 2 pixels whatever the screen size.
		float gap = MathConfig.scale(4);
		// Reuses one RectF, so drawing allocates no new rectangle on each frame.
		final RectF r = tempRect;
		r.set(gap, //
				gap,//
				getWidth() - gap, //
				getHeight() - gap);
		canvas.drawRect(r, borderPaint);
	}

	final RectF tempRect = new RectF();
}
