/*
 * A dot sized by diameter, whose ColorDotView child draws either a filled circle in color or an
 * image resource from a ColorValue. The main constructor sizes a square box and translates it so
 * its middle sits on the given center. The no-argument constructor only attaches the view.
 */
package com.syreza.mathanimations.shapes;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.widget.FrameLayout;
import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.geometry.ColorValue;
import com.syreza.mathanimations.geometry.Vector2;

@SuppressLint("ViewConstructor")
public class ColorDot extends TransformContainer {
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	final Vector2 center = new Vector2(0, 0);

	float diameter;
	float zoom;
	boolean hasImage;

	final ColorDotView view = new ColorDotView(this, MathConfig.activity);

	float dotScale;
	ColorValue colorValue;

	public ColorDot(Vector2 center, float dotSize, float lineWidth) {
		super();

		addView(view, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		this.center.setFrom(center);
		this.diameter = dotSize;
		scaleY = lineWidth;
		zoom = 1;

		hasImage = false;

		bounds.setBounds(0, 0, toDp(diameter), toDp(diameter));

		baseBounds.copyFrom(bounds);
		baseMatrix.setTranslate(toDp(center.x - diameter / 2), toDp(center.y - diameter / 2));

		// After this, center is half a diameter past the given point on each axis: (100, 100) with
		// diameter 20 becomes (110, 110).
		this.center.translate(diameter / 2, diameter / 2);
	}

	@Override
	public void rotateAround(Vector2 newCenter, float addedAngle) {
		// The two calls pass opposite angles, first about getCenter() and then about newCenter, so
		// the turns they add sum to zero.
		super.rotateAround(getCenter(), -addedAngle);
		super.rotateAround(newCenter, addedAngle);
	}

	int color;

	public ColorDot() {
		super();

		addView(view, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	public void setColorValue(ColorValue color, float dotScale) {
		this.colorValue = color;
		// Setting hasImage stops ColorDotView from drawing its circle.
		this.hasImage = true;
		this.dotScale = dotScale;
		this.view.setImageResource(color.color);
	}

	public void moveBy(float f) {
	}

	public void setColor(int color) {
		this.color = color;
	}

}
