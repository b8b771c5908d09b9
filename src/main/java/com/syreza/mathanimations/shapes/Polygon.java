/*
 * Stores up to eight points of a closed polygon, converted to dp and made relative to the corner
 * of a box that covers a 20-unit square around each point. The box origin becomes the translation
 * in baseMatrix. PolygonView draws the points in that local space with the fill index and line
 * color set here.
 */
package com.syreza.mathanimations.shapes;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.widget.FrameLayout;
import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.geometry.LayoutBounds;
import com.syreza.mathanimations.geometry.Vector2;

@SuppressLint("ViewConstructor")
public class Polygon extends TransformContainer {
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public float lineWidth;

	boolean showLine, showFill;

	final PolygonView view;

	public final float handleSize = 20;

	final Vector2[] points = new Vector2[8];

	int count;

	final LayoutBounds pointBounds = new LayoutBounds();

	float offsetX, offsetY;

	public Polygon(Vector2[] points2, int count2, float lineWidth) {
		super();

		this.count = count2;

		// count2 must not exceed 8 or the length of points2, or the copy goes out of bounds.
		for (int k = 0; k < count2; k++) {
			Vector2 p = new Vector2();
			p.setFrom(points2[k]);
			p.x = toDp(p.x);
			p.y = toDp(p.y);

			this.points[k] = p;

			LayoutBounds r = rectOf(p.x - 10, p.y - 10, 20, 20);
			pointBounds.copyFrom(MathConfig.union(pointBounds, r));
		}

		this.scaleY = lineWidth;

		offsetX = pointBounds.getX();
		offsetY = pointBounds.getY();

		baseBounds.copyFrom(new LayoutBounds(0, 0, pointBounds.getWidth(), pointBounds.getHeight()));
		this.bounds.copyFrom(baseBounds);

		baseMatrix.setTranslate(pointBounds.getX(), pointBounds.getY());
		currentMatrix.set(baseMatrix);

		// The line width always starts at 4. The parameter only sets scaleY, the base alpha.
		this.lineWidth = 4;

		this.lineColor = 0xFFFFFFFF;

		pointBounds.setBounds(pointBounds.getX() - offsetX, pointBounds.getY() - offsetY, pointBounds.getWidth(),
				pointBounds.getHeight());

		for (int k = 0; k < count2; k++) {
			// A point at x 150 with offsetX 90 ends at 60 inside the box.
			this.points[k].x -= offsetX;
			this.points[k].y -= offsetY;
		}

		showLine = true;
		showFill = true;

		view = new PolygonView(this, MathConfig.activity);
		addView(view, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	int lineColor = 0x00000000;
	int fillIndex = 0;

	public void setColors(int lineColor, int fillColor) {
		this.lineColor = (0xFF000000 | lineColor);
		// The fill is kept as an index and turned into a color by MathUtils.indexColor at each
		// draw; only the line color gets full alpha here.
		this.fillIndex = fillColor;
	}

	public void hideLine() {
		showLine = false;
	}

	public void hideFill() {
		showFill = false;
	}

	public void setLineW(float f) {
	}
}
