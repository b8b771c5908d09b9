/*
 * Draws an AngleMath's arc in up to four passes on one shared Paint: a filled wedge, a wedge
 * outline, the rest of the circle and a shadowed arc. The arc spans a square of half-side size
 * centred on startPoint and runs from 0 degrees to the normalized sweep.
 */
package com.syreza.mathanimations.shapes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

class AngleView extends View {
	final AngleMath owner;

	public AngleView(AngleMath owner, Context context) {
		super(context);
		this.owner = owner;
	}

	RectF bounds = new RectF();

	@Override
	public void onDraw(Canvas cas) {
		super.onDraw(cas);

		float sweep = owner.sweep;

		float startAngle = owner.normalizeAngle(0);
		// A negative sweep is normalized first, so -60 is drawn as a 300-degree arc.
		float endAngle = owner.normalizeAngle(sweep);

		float left = AngleMath.toDp(owner.startPoint.x);
		float top = AngleMath.toDp(owner.startPoint.y);

		bounds.left = left - AngleMath.toDp(owner.size);
		bounds.top = top - AngleMath.toDp(owner.size);
		bounds.right = left + AngleMath.toDp(owner.size);
		bounds.bottom = top + AngleMath.toDp(owner.size);

		if (owner.filled) {
			owner.paint.setColor(owner.fillColor);
			owner.paint.setStyle(Paint.Style.FILL);
			owner.paint.setStrokeWidth(0);
			cas.drawArc(bounds, startAngle, endAngle - startAngle, true, owner.paint);
		}

		if (owner.showLine) {
			owner.paint.setStyle(Paint.Style.STROKE);
			// This pass sets no color or width, so it draws with whatever the earlier steps left
			// on the shared paint.
			cas.drawArc(bounds, startAngle, endAngle - startAngle, true, owner.paint);
		}

		if (owner.extraWidth != 0) {
			owner.paint.setColor(owner.color);
			owner.paint.setStyle(Paint.Style.STROKE);
			owner.paint.setStrokeWidth(2);
			// This draws the part of the circle that the angle leaves out: sweep 90 draws from 90
			// over 270.
			cas.drawArc(bounds, endAngle, 360 - (endAngle - startAngle), false, owner.paint);
		}

		if (!owner.hideShadow) {
			owner.paint.setStyle(Paint.Style.STROKE);
			owner.paint.setStrokeWidth(4);
			owner.paint.setColor(owner.color);
			// The shadow layer is set on the shared paint for this pass only, and cleared after
			// it so the next draw's fill and line passes have none.
			owner.paint.setShadowLayer(1, 1, 1, 0xFF000000);
			cas.drawArc(bounds, startAngle, endAngle - startAngle, false, owner.paint);
			owner.paint.clearShadowLayer();
		}
	}
}
