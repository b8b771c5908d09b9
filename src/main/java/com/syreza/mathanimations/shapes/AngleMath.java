/*
 * Holds the geometry and style of an angle arc, which AngleView reads when it draws. The
 * constructor picks one of three box layouts by sweep and places the box with baseMatrix. It then
 * shifts the stored points into box-local unscaled units, which AngleView converts with toDp. The
 * setters only change fields that the next draw reads, and setColor and setLineColor force a full
 * alpha byte.
 */
package com.syreza.mathanimations.shapes;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.widget.FrameLayout;
import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.geometry.Vector2;

@SuppressLint("ViewConstructor")
public class AngleMath extends TransformContainer {

	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public AngleMath(Vector2 center, Vector2 target, float startAngle, float sweep, float size, float width) {
		super();
		// Field initializers, including view and radius 20, run before this body, so view already
		// exists here and the layouts below see radius 20.
		addView(view, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		Vector2 centerCopy = center.copy();
		Vector2 targetCopy = target.copy();

		this.startPoint.setFrom(centerCopy);
		this.endPoint.setFrom(targetCopy);

		this.rotation = startAngle;

		this.sweep = sweep;
		this.size = size;
		scaleY = width;

		showLine = true;

		extraWidth = 0;
		startOffset = sweep <= 0 ? 30 : 0;
		color = 0x00FFFFFF;

		lineColor = 0x00334488;

		filled = false;
		hideShadow = false;

		showShadow = true;

		fillShadow = false;

		float w, h;
		// A sweep of exactly 90 takes this first branch, while negative sweeps and sweeps over 180
		// take the last one.
		if (0 <= sweep && sweep <= 90) {
			w = size;
			// With sweep 30 and size 50, the box is toDp(50 + 20) wide, and h is sinOf of the
			// sweep in radians times 50.
			h = (float) sinOf(sweep * PI_VALUE / 180) * size;

			left = centerCopy.x - radius / 2;
			top = centerCopy.y - radius / 2;

			bounds.setBounds(0, 0, toDp(w + radius), toDp(h + radius));

			baseBounds.copyFrom(bounds);
			baseMatrix.setTranslate(toDp(left - w / 2), toDp(top - h / 2));

			// These subtractions make the points relative to the box corner, still in unscaled
			// units.
			startPoint.x -= left;
			startPoint.y -= top;
			endPoint.x -= left;
			endPoint.y -= top;

			setRotationPoint(pointOf(toDp(radius / 2), toDp(radius / 2)));

			angle = rotation;
		} else if (90 <= sweep && sweep <= 180) {
			// Sweep 120 with size 50 gives w 140 and h 70, with left 70 before the center and top
			// 10 above it.
			w = (size + radius) * 2;
			h = size + radius;

			left = centerCopy.x - (size + radius);
			top = centerCopy.y - radius / 2;

			bounds.setBounds(0, 0, toDp(w), toDp(h));

			baseBounds.copyFrom(bounds);
			baseMatrix.setTranslate(toDp(left), toDp(top - size / 2));

			startPoint.x -= left;
			startPoint.y -= top;
			endPoint.x -= left;
			endPoint.y -= top;

			setRotationPoint(pointOf(baseBounds.getWidth() * 0.5,
					toDp(radius / 2)));

			angle = rotation;
		} else {
			w = (size + radius) * 2;
			h = (size + radius) * 2;

			left = centerCopy.x - (size + radius);
			top = centerCopy.y - (size + radius);

			bounds.setBounds(0, 0, toDp(w), toDp(h));

			baseBounds.copyFrom(bounds);
			baseMatrix.setTranslate(toDp(left), toDp(top));

			startPoint.x -= left;
			startPoint.y -= top;
			endPoint.x -= left;
			endPoint.y -= top;

			angle = rotation;
		}
	}

	// Direction of v in radians, measured from the positive x axis.
	public static double angleOf(Vector2 v) {
		// The atan argument is the smaller magnitude over the larger, so it stays within 0 to 1,
		// and x = 0 with a nonzero y divides by y. The sign tests then fold that first-quadrant
		// angle: (-1, 1) takes the second case and becomes PI_VALUE minus it. A point on an axis
		// takes the first case that matches.
		float x = v.x, y = v.y;

		double a = 0;
		if (absOf(x) > absOf(y)) {
			a = atanOf(absOf(y) / absOf(x));
		} else {
			a = HALF_PI_VALUE - atanOf(absOf(x) / absOf(y));
		}

		if (x >= 0 && y >= 0) {

		} else if (x <= 0 && y >= 0) {
			a = PI_VALUE - a;
		} else if (x <= 0 && y <= 0) {
			a = PI_VALUE + a;
		} else {
			a = 2 * PI_VALUE - a;
		}

		return a;
	}

	final Vector2 startPoint = new Vector2();
	final Vector2 endPoint = new Vector2();

	int color = 0xFFFFFFFF, fillColor = 0xFFFFFFFF;

	int lineColor = 0xFFFFFFFF;

	private final AngleView view = new AngleView(this, MathConfig.activity);

	float rotation;

	final float sweep;

	float size;

	boolean showLine;

	int extraWidth;

	float radius = 20;
	float left, top;

	float startOffset;

	boolean filled, hideShadow, showShadow, fillShadow;

	float normalizeAngle(float a) {
		// -30 becomes 330, and 750 becomes 30 after two passes; 0 and 360 are kept as they are.
		while (!(a >= 0 && a <= 360)) {
			if (a < 0)
				a += 360;
			else if (a > 360)
				a -= 360;
		}
		return a;
	}

	public void setFillColor(int color) {
		filled = true;
		// OR keeps any alpha bits already in color, so the alpha is 0x77 only when the input's
		// alpha byte is zero.
		fillColor = (0x77000000 | color);
	}

	public void setExtraWidth(int width) {
		this.extraWidth = width;
	}

	public void disableShadow() {
		hideShadow = true;
	}

	public void setColor(int color) {
		this.color = (0xFF000000 | color);
	}

	public void setFillShadow(boolean b) {
		this.fillShadow = b;
	}

	public void setLineColor(int color) {
		this.lineColor = (0xFF000000 | color);
	}

	public void setShowLine(boolean b) {
		this.showLine = b;
	}

}
