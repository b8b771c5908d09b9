/*
 * A FrameLayout that keeps a label's text, colors, font size and Paint, which its LabelDrawView
 * child reads when drawing. The setters store values, and setText also invalidates the drawing
 * child. updateSize measures the current text into bounds. Adding another child through the
 * one-argument addView removes the drawing child.
 */
package com.syreza.mathanimations.geometry;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.syreza.mathanimations.board.MathConfig;

/**
 * Text label view with plain text rendering
 */
@SuppressLint("ViewConstructor")
public class TextLabel extends FrameLayout {
	
	/**
	 * Shared with LabelDrawView, which resets its color, style and size on each draw.
	 */
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	String text = "";
	int textColor = 0xff_ff_ff_ff;
	float fontSize = 20;
	public int backgroundColor;
	public final LayoutBounds bounds = new LayoutBounds(this);
	public float cornerRadius = 6;
	
	private final LabelDrawView canvasView;
	/**
	 * Uses MathConfig.activity as the context.
	 */
	public TextLabel() {
		this(MathConfig.activity);
		paint.setTextAlign(Paint.Align.CENTER);
	}
	public TextLabel(Context context) {
		super(context);
		canvasView = new LabelDrawView(this, context);
		addView(canvasView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
			FrameLayout.LayoutParams.MATCH_PARENT));
		setTextColor(textColor);
		setFont(fontSize);
	}
	public TextLabel(Context context, LayoutBounds bounds) {
		this(context);
		this.bounds.copyFrom(bounds);
	}
    public void setHidden(boolean hidden) {
        if (hidden) setVisibility(INVISIBLE);
		else setVisibility(VISIBLE);
    }
	@Override
	public void addView(View child) {
		super.addView(child);
		// Once another child is added, the label stops drawing its own text; the constructor uses
		// the two-argument overload, so it is not affected.
		removeView(canvasView);
	}
	public void centerAt(float cx, float cy) {
		// Offsets by half the bounds size to put the center at (cx, cy): width 40 at cx 100 gives
		// translationX 80.
		setTranslationX(cx - bounds.getWidth() / 2);
		setTranslationY(cy - bounds.getHeight() / 2);
	}
	public void setScale(float sx, float sy) {
		setScaleX(sx);setScaleY(sy);
	}
	
	public void updateSize() {
		Rect bounds=new Rect();
		paint.setTextSize(fontSize);
		if(text != null && text.length() > 0) {
			String shortText = text;
			// A lone digit is measured as "8", so every single digit gets the same width.
			if(shortText.length() == 1) {
				char c = shortText.charAt(0);
				if('0' <= c && c <= '9') shortText = "8";
			}
			// Ink bounds leave out edge spacing, so the text is wrapped in "8"s and the width of
			// "88" is taken off, e.g. "5" measures "888" minus "88".
			shortText = "8" + shortText + "8";
			Rect measuredBounds = new Rect();
			paint.getTextBounds(shortText, 0, shortText.length(), bounds);
			paint.getTextBounds("88", 0, "88".length(), measuredBounds);
			bounds.set(0, 0, bounds.width() - measuredBounds.width(), bounds.height());
		}
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		float width = bounds.width();
		// The height is at least the font size and at least the metric span from top to bottom.
		float height = Math.max(bounds.height(), fontSize);
		height = Math.max(height, Math.abs(fontMetrics.bottom - fontMetrics.top));
		this.bounds.setBounds(0, 0, width, height);
	}
	public void refresh() {
		canvasView.invalidate();
	}
	public float getFontSize() { return fontSize; }
	public String getText() { return text == null ? "" : text; }
	public int getTextColor() { return textColor; }
	public void setFont(float fontSize) {
		this.fontSize = fontSize;
		paint.setTextSize(this.fontSize);
	}
	public void setText(String text) {
		this.text = text;
		refresh();
	}
	public void setTextColor(int textColor) {
        // The alpha is forced opaque: 0x00ff0000 becomes 0xffff0000.
        this.textColor = textColor | 0xff000000;
        paint.setColor(this.textColor | 0xff000000);
    }
}
