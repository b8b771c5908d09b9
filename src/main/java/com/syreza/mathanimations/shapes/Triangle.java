/*
 * Stores a line from begin to end plus two short strokes from begin, and places a box covering a
 * defaultFontSize square around each of those four points. The points are moved into box-local
 * unscaled units, and TriangleView converts them with toDp as it draws.
 */
package com.syreza.mathanimations.shapes;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.widget.FrameLayout;
import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.geometry.LayoutBounds;
import com.syreza.mathanimations.geometry.Vector2;

@SuppressLint("ViewConstructor")
public class Triangle extends TransformContainer {
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	final Vector2 start = new Vector2();// 顶点
	final Vector2 end = new Vector2();
	final Vector2 upper = new Vector2();// 上底点
	final Vector2 lower = new Vector2();// 下底点

	int color;

	private final TriangleView view = new TriangleView(this, MathConfig.activity);

	public Triangle(Vector2 begin, Vector2 end, float lineWidth) {
		super();

		addView(view, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		Vector2 from = begin.copy();
		Vector2 to = end.copy();

		this.start.setFrom(from);
		this.end.setFrom(to);
		float offset = 10;
		upper.setFrom(pointOf(from.x + offset, from.y - offset / 2));
		// The extra points sit 10 units right of begin and 5 above or below it, so begin (0, 0)
		// gives (10, -5) and (10, 5).
		lower.setFrom(pointOf(from.x + offset, from.y + offset / 2));

		// lineWidth only goes to scaleY; TriangleView sets the drawn stroke width.
		scaleY = lineWidth;

		float offset1 = defaultFontSize / 2;

		LayoutBounds r0 = rectOf(start.x - offset1, start.y - offset1, defaultFontSize, defaultFontSize);
		LayoutBounds r1 = rectOf(this.end.x - offset1, this.end.y - offset1, defaultFontSize, defaultFontSize);
		LayoutBounds r2 = rectOf(upper.x - offset1, upper.y - offset1, defaultFontSize, defaultFontSize);
		LayoutBounds r3 = rectOf(lower.x - offset1, lower.y - offset1, defaultFontSize, defaultFontSize);
		// The union of the four squares decides the size and origin of the box.
		LayoutBounds r4 = MathConfig.union(MathConfig.union(r0, r1), MathConfig.union(r2, r3));

		width = r4.getWidth();
		height = r4.getHeight();
		offsetX = r4.getX();
		offsetY = r4.getY();

		start.x -= offsetX;
		start.y -= offsetY;
		this.end.x -= offsetX;
		this.end.y -= offsetY;
		upper.x -= offsetX;
		upper.y -= offsetY;
		lower.x -= offsetX;
		lower.y -= offsetY;

		float left = this.end.x - width / 2;
		float top = this.end.y - height / 2;

		bounds.setBounds(0, 0, toDp(r4.getWidth()), toDp(r4.getHeight()));

		baseBounds.copyFrom(bounds);
		// r4's origin plus end's local position is end's starting position, so this translation
		// centres the box on end.
		baseMatrix.setTranslate(toDp(r4.getX() + left), toDp(r4.getY() + top));

		// The pivot is end, in box-local dp.
		setRotationPoint(pointOf(toDp(this.end.x),
				toDp(this.end.y)));

		pointRadius = 4;

		color = 0xFFFF0000;

		offsetX = offsetX - left;
		offsetY = offsetY - top;
	}

	float width, height;

	float offsetX, offsetY;

	float pointRadius;

	public void setColor(int color) {
		this.color = (0xFF000000 | color);
	}
}
