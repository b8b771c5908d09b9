/*
 * Holds the text, colors and box of a label that FractionLabelView draws, showing either one value
 * or a numerator over a denominator. Every public constructor ends in setup, which converts
 * symbols and sizes the box from the text length and text size. Setup then centres the box on the
 * given point with baseMatrix and currentMatrix. The setters change colors for later draws, and
 * moveCenterTo moves the whole view by translation.
 */
package com.syreza.mathanimations.shapes;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.FrameLayout;
import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.board.MathUtils;
import com.syreza.mathanimations.geometry.Vector2;

@SuppressLint("ViewConstructor")
public class FractionLabel extends TransformContainer {
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	final Rect textRect = new Rect();

	public boolean hasTop;

	boolean finished;
	private final FractionLabelView view = new FractionLabelView(this, MathConfig.activity);

	private FractionLabel() {
		super();
		addView(view, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Each public constructor lays out through setup after the private one has attached the
	 * view.
	 */
	public FractionLabel(String numerator, String denominator,
			Vector2 center, float dotSize, float textSize) {
		this();
		setup(numerator, denominator, center, dotSize, textSize);
	}

	public FractionLabel(boolean b, int numerator, int denominator, Vector2 center, float dotSize,
			float textSize) {
		this();
		// This constructor passes both numbers to setup, so 3 and 1 go in as numerator 3 and
		// denominator 1.
		setup(MathUtils.longToString(numerator), MathUtils.longToString(denominator), center,
				dotSize, textSize);
	}

	public FractionLabel(int numerator, int denominator, Vector2 center, float dotSize, float textSize) {
		this();

		// A zero numerator or a denominator of 1 shows a single value: 0 over 5 shows 0, and 4
		// over 1 shows 4, while 3 over 4 reaches the last branch.
		if (numerator == 0 || denominator == 1) {
			setup(MathUtils.longToString(numerator), null, center, dotSize, textSize);
		} else if (numerator == 1 && denominator == 1) {
			setup(MathUtils.longToString(1), null, center, dotSize, textSize);
		} else {
			setup(MathUtils.longToString(numerator), MathUtils.longToString(denominator), center, dotSize, textSize);
		}
	}

	void setup(String numerator, String denominator, Vector2 center, float dotSize, float textSize) {
		hasTop = true;

		numerator = MathConfig.convertSymbols(numerator);
		denominator = MathConfig.convertSymbols(denominator);

		this.center = center;

		// gap = 3 + half the text size. Size 20 gives a gap of 13, and the box is five gaps tall.
		gap = 3 + textSize / 2;

		topText = null;
		bottomText = null;

		lineWidth = 3;

		if (denominator == null) {
			topText = numerator;

			// A lone value's size grows by 1.2 and its width adds 6: size 20 gives 24, width 30.
			textSize = (float) (textSize * 1.2);
			this.estimatedWidth = textSize + 6;

		} else {
			topText = numerator;

			// With text size 20, "12" gives 20 * 2 / 2 + 6 = 26 and "123" gives 36, so the wider
			// text sets the width.
			float len1 = topText == null ? textSize : textSize * topText.length() / 2 + 6;
			float len2 = denominator == null ? textSize : textSize * denominator.length() / 2 + 6;

			this.estimatedWidth = maxOf(len1, len2);
			if (textSize < 22) {
				// Text under size 22 thins the bar in proportion: size 20 gives 3 * 20 / 22, about
				// 2.73.
				lineWidth *= textSize / 22;
			}

			bottomText = denominator;
		}

		finished = false;

		lineColor = 0x00FFFFFF;

		this.scaleY = dotSize;

		// The box is estimatedWidth plus 20 wide, in dp, so an estimate of 36 gives toDp(56).
		float width = toDp(this.estimatedWidth + 20);
		float height = toDp(gap) * 5;

		baseBounds.setBounds(0, 0, width, height);
		bounds.copyFrom(baseBounds);

		baseMatrix.reset();
		// This centres the box on center, after converting center to dp.
		baseMatrix.setTranslate(toDp(center.x) - width / 2, toDp(center.y) - height / 2);
		currentMatrix.set(baseMatrix);

		// For a lone value textSize was already scaled, so size 20 becomes text size 24.
		this.textSize = textSize;
		topColor = bottomColor = 0x00FFFFFF;

		paint.setTextSize(toDp(textSize));
	}

	float textSize;

	int topColor, bottomColor;

	float estimatedWidth;
	Vector2 center;

	public void clear() {
	}

	public void moveBy(float f) {
	}

	int lineColor;

	float lineWidth;

	float gap;

	String topText, bottomText;

	public void setLineColor(int lineColor) {
		this.lineColor = lineColor;
	}

	Rect measure(String text) {
		return MathUtils.measureText(text, paint.getTextSize());
	}

	public float getMaxWidth() {
		Rect rect0 = measure(topText);
		// The view calls this only when bottomText is set, and each width comes from
		// MathUtils.measureText at the paint's current text size.
		Rect rect1 = measure(bottomText);
		float width = rect0.width();
		if (rect1.width() > width) {
			width = rect1.width();
		}
		return width;
	}

	public void setColor(int color) {
		topColor = bottomColor = color;
	}

	public void finish() {
		finished = true;
	}

	public void setColors(int top, int bottom) {
		topColor = (top);
		bottomColor = (bottom);
	}

	public void moveCenterTo(float x, float y) {
		// x and y are used as given, without toDp, and the current bounds size sets the offset.
		setTranslationX(x - bounds.getWidth() / 2);
		setTranslationY(y - bounds.getHeight() / 2);
	}
}
