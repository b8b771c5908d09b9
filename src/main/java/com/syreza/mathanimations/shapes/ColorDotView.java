/*
 * Draws the image through ImageView first. When the owner has no image, it then draws a filled
 * circle centred in the view, in the owner's color at full alpha, with a diameter 2 units under
 * the owner's.
 */
package com.syreza.mathanimations.shapes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

class ColorDotView extends ImageView {
	final ColorDot owner;

	public ColorDotView(ColorDot owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onDraw(Canvas ca) {
		super.onDraw(ca);

		if (!owner.hasImage) {
			owner.paint.setColor(owner.color | 0xFF000000);
			owner.paint.setStyle(Paint.Style.FILL);
			ca.drawCircle(getWidth() / 2, getHeight() / 2, ColorDot.toDp(owner.diameter - 2) / 2, owner.paint);
		}
	}
}
