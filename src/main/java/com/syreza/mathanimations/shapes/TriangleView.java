/*
 * Strokes the three segments of a Triangle, all starting at its start point, in the owner's color.
 */
package com.syreza.mathanimations.shapes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

class TriangleView extends View {
	final Triangle owner;

	public TriangleView(Triangle owner, Context context) {
		super(context);
		this.owner = owner;
	}

	private Path path = new Path();

	@Override
	public void onDraw(Canvas cas) {
		super.onDraw(cas);

		path.reset();
		// The owner keeps unscaled units, so every coordinate goes through toDp here.
		path.moveTo(Triangle.toDp(owner.start.x), Triangle.toDp(owner.start.y));
		path.lineTo(Triangle.toDp(owner.end.x), Triangle.toDp(owner.end.y));
		// 夹角边
		path.moveTo(Triangle.toDp(owner.start.x), Triangle.toDp(owner.start.y));
		path.lineTo(Triangle.toDp(owner.upper.x), Triangle.toDp(owner.upper.y));

		path.moveTo(Triangle.toDp(owner.start.x), Triangle.toDp(owner.start.y));
		path.lineTo(Triangle.toDp(owner.lower.x), Triangle.toDp(owner.lower.y));

		owner.paint.setColor(owner.color);
		owner.paint.setStyle(Paint.Style.STROKE);
		// The stroke is always 2 wide, whatever lineWidth was passed.
		owner.paint.setStrokeWidth(2);
		cas.drawPath(path, owner.paint);
	}
}
