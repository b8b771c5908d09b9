/*
 * Draws a TextLabel's background and text from the owner's fields on every pass, so changes to its
 * colors, font size, radius or text appear after the next invalidate.
 */
package com.syreza.mathanimations.geometry;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.syreza.mathanimations.board.MathUtils;

/**
 * Canvas view for text label drawing
 */
class LabelDrawView extends View {
	final TextLabel owner;
	public LabelDrawView(TextLabel owner, Context context) {
		super(context);
		this.owner = owner;
	}
	RectF rect = new RectF();
	@Override public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth(), h = getHeight();
		// Fills only when the alpha byte is nonzero, so a color such as 0x00ff0000 draws no
		// background.
		if(((owner.backgroundColor >> 24) & 0xff) > 0) {
			owner.paint.setColor(owner.backgroundColor);
			owner.paint.setStyle(Paint.Style.FILL);
			rect.set(0, 0, w, h);
			canvas.drawRoundRect(rect, owner.cornerRadius, owner.cornerRadius, owner.paint);
		}
		if(owner.text != null) {
			owner.paint.setColor(owner.textColor);
			owner.paint.setTextSize(owner.fontSize);
			owner.paint.setTextAlign(Paint.Align.CENTER);
			// A newline at index 0 takes the single-line path; otherwise the first two parts are
			// centred at a quarter and three quarters of the height.
			if(owner.text.indexOf("\n") > 0) {
				String[] parts = owner.text.split("\n", -1);
				MathUtils.drawCenteredText(canvas, owner.paint, w/2, h * 0.25f, parts[0]);
				MathUtils.drawCenteredText(canvas, owner.paint, w/2, h * 0.75f, parts[1]);
			}
			else MathUtils.drawCenteredText(canvas, owner.paint, w/2, h/2, owner.text);
		}
	}
}
