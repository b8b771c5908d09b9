/*
 * Draws an owner's polygon as one closed path, filling it first so the outline is stroked on top.
 */
package com.syreza.mathanimations.shapes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import com.syreza.mathanimations.board.MathUtils;
import com.syreza.mathanimations.geometry.Vector2;

class PolygonView extends View {
	final Polygon owner;

	public PolygonView(Polygon owner, Context context) {
		super(context);
		this.owner = owner;
	}

	Path path = new Path();

	@Override
	public void onDraw(Canvas ca) {
		super.onDraw(ca);

		path.reset();
		// At least one point is needed, and the loop then repeats point 0, so the first segment
		// has zero length before the path reaches point 1.
		path.moveTo(owner.points[0].x, owner.points[0].y);

		for (int k = 0; k < owner.count; k++) {
			Vector2 p = owner.points[k];
			path.lineTo(p.x, p.y);
		}

		path.close();

		if (owner.showFill) {
			owner.paint.setStyle(Paint.Style.FILL);
			// The fill color is looked up again on every draw.
			owner.paint.setColor(MathUtils.indexColor(owner.fillIndex));
			ca.drawPath(path, owner.paint);
		}

		if (owner.showLine) {
			owner.paint.setStyle(Paint.Style.STROKE);

			owner.paint.setStrokeWidth(owner.lineWidth);
			owner.paint.setColor(owner.lineColor);
			ca.drawPath(path, owner.paint);
		}
	}
}
