/*
 * Draws a FractionLabel: either a lone value at the middle of its box, or the numerator a gap
 * above the middle, the denominator a gap below and a bar between them. Every text goes through
 * drawLabel, which forces full alpha and centres the text on the given point.
 */
package com.syreza.mathanimations.shapes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.geometry.Vector2;

class FractionLabelView extends View {
	final FractionLabel owner;

	public FractionLabelView(FractionLabel owner, Context context) {
		super(context);
		this.owner = owner;
	}

	public void drawLabel(Canvas canvas, int color, String text, Vector2 baseLine) {
		Rect rect = owner.measure(text);

		float x = baseLine.x;
		float y = baseLine.y;

		// Moving the baseline down by half the measured height puts the text's middle near y, so a
		// height of 20 lowers it by 10.
		y = y + rect.height() / 2;

		owner.paint.setColor(0xFF000000 | color);
		owner.paint.setTextAlign(Paint.Align.CENTER);
		MathConfig.applyShadow(owner.paint);

		canvas.drawText(text, x, y, owner.paint);
	}

	@Override
	public void onDraw(Canvas cas) {
		super.onDraw(cas);

		if (owner.bottomText == null) {// 只有一个数据，$a$
			float x = owner.baseBounds.getWidth() / 2;
			float y = owner.baseBounds.getHeight() / 2;
			drawLabel(cas, owner.topColor, owner.topText, FractionLabel.pointOf(x, y));
		} else {// 有分母，$a/b$
			float width = owner.getMaxWidth();

			if (owner.hasTop) {
				if (owner.topText != null) {
					// a numerator containing letters is raised a little
					float py = 0;
					for (int k = 0; k < owner.topText.length(); k++) {
						char a = owner.topText.charAt(k);
						if (('a' <= a && a <= 'z') || ('A' <= a && a <= 'Z')) {
							// With a box 100 tall, a numerator holding any ASCII letter moves up
							// by 5.
							py = 0.05f * owner.baseBounds.getHeight();
							break;
						}
					}

					float x1 = owner.baseBounds.getWidth() / 2;
					float y1 = owner.baseBounds.getHeight() / 2 - FractionLabel.toDp(owner.gap) - py;

					drawLabel(cas, owner.topColor, owner.topText, FractionLabel.pointOf(x1, y1));
				}
			}

			{
				float y1 = owner.baseBounds.getHeight() / 2 + FractionLabel.toDp(owner.gap);
				drawLabel(cas, owner.bottomColor, owner.bottomText,
						FractionLabel.pointOf(owner.baseBounds.getWidth() / 2, y1));
			}

			float cx = owner.baseBounds.getWidth() / 2;
			float cy = owner.baseBounds.getHeight() / 2;
			float left = cx - width / 2 - FractionLabel.toDp(1);
			float right = cx + width / 2 + FractionLabel.toDp(1);
			owner.paint.setStrokeWidth(owner.lineWidth);
			// The bar keeps the paint color that the denominator's drawLabel set, and it spans the
			// wider text plus toDp(1) on each side.
			cas.drawLine(left, cy, right, cy, owner.paint);
		}
	}
}
