/*
 * Wraps an AngleMath arc in a box centred on the given center and half as tall as the arc's box.
 * The arc starts turned back by the whole sweep, and onStep turns it forward by the fraction that
 * startDrawing last stored.
 */
package com.syreza.mathanimations.shapes;

import android.annotation.SuppressLint;
import com.syreza.mathanimations.geometry.Vector2;

@SuppressLint("ViewConstructor")
public class AngleArc extends TransformContainer {
	public AngleArc(Vector2 center, Vector2 startPoint, float angle, float sweep, float radius,
			float lineWidth) {
		super();
		this.startAngle = angle;
		this.sweep = sweep;

		arc = new AngleMath(center, startPoint, -sweep, sweep, radius, lineWidth);

		arc.saveState();

		arc.setColor(0x00FFFF00);
		arc.setShowLine(false);
		arc.setExtraWidth(1);
		arc.disableShadow();

		float left = center.x;
		float top = center.y;

		bounds.setBounds(0, 0, arc.bounds.getWidth(), arc.bounds.getHeight() / 2);

		baseBounds.copyFrom(bounds);
		baseMatrix.reset();
		baseMatrix.setTranslate(toDp(left) - bounds.getWidth() / 2, toDp(top) - bounds.getHeight() / 2);
		currentMatrix.set(baseMatrix);

		// The pivot is the bottom middle of the box, half its height below center.
		Vector2 upCenter = pointOf(0.5 * bounds.getWidth(), baseBounds.getHeight());
		setRotationPoint(upCenter);

		arc.bounds.setBounds(0, 0, arc.bounds.getWidth(), arc.bounds.getHeight());
		arc.setRotation(-sweep);
		addView(arc);

		scaleY = 0;
		this.angle = startAngle;
	}

	AngleMath arc;

	int direction = 1;

	public void setDirection(int direction) {
		this.direction = direction;
		if (this.direction == -1) {
			// Each call with -1 adds another 180, so two such calls add 360.
			angle = angle + 180;
		}
	}

	float drawFraction = 0, startAngle, sweep;

	/**
	 * Keeps the fraction of the calling step for onStep, which runs only after the whole timeline.
	 */
	public void startDrawing() {
		drawFraction = progress.ratio();
	}

	public void onStep() {
		float fraction = drawFraction;
		if (fraction > 0) {
			// Rotation goes from -sweep at fraction 0 to 0 at fraction 1; sweep 60 at fraction 0.5
			// gives -30.
			arc.setRotation(-sweep + fraction * sweep);
		}
	}
}
