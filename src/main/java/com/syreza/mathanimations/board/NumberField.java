/*
 * A white, bordered numeric input box that shows typed text in a TextLabel and keeps a cursor
 * label, hidden at first, placed just after the text. onInput appends keyboard input, enforces a
 * digit limit and tells the MathKeyboard callback when the field is full. In fixed-point mode the
 * limit is measured against the linked prev field, lining up the integer and fraction parts of
 * both numbers. setMyText converts symbols for display, shrinks the font when the text exceeds the
 * padded width, and repositions the cursor. getMyText reads the text back with commas turned into
 * dots.
 */
package com.syreza.mathanimations.board;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.syreza.mathanimations.geometry.ColorUtil;
import com.syreza.mathanimations.geometry.LayoutBounds;
import com.syreza.mathanimations.geometry.PressableImageView;
import com.syreza.mathanimations.geometry.TextLabel;

@SuppressLint("ViewConstructor")
public class NumberField extends PressableImageView {

	public int maxDigits = 4;
	public boolean fixedPoint;
	public int dotCount;

	/**
	 * Both sizes are computed once, when the field is built, so they follow screenWidth as it was
	 * at that moment.
	 */
	final float padding = MathConfig.scale(8);
	final float fontSize = MathConfig.scale(38);
	final TextLabel textView;

	public NumberField(LayoutBounds r) {
		bounds.copyFrom(r);
		textView = new TextLabel(getContext(), MathConfig.rect(0, 0, r.getWidth(), r.getHeight()));
		addView(textView);
		textView.setFont(fontSize);
		textView.setTextColor(ColorUtil.packColor(0.2578125, 0.37109375, 0.6171875, 1.0));
		maxDigits = 4;

		cursor = new TextLabel();
		cursor.setText("|");
		cursor.setFont(textView.getFontSize());
		cursor.setTextColor(0xff000000);
		// The cursor is a thin strip as tall as the field; setMyText positions it, and it starts
		// invisible.
		cursor.bounds.setBounds(0f, 0f, 4f, r.getHeight());
		addView(cursor);
		cursor.setVisibility(View.INVISIBLE);

		setBackgroundColor(0xFFFFFFFF);

		// Added last, so the border is drawn above the text and the cursor.
		addView(new BorderView(this, getContext()), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT));
	}

	private boolean hasDot(String text) {
		for (int i = 0; i < text.length(); ++i) {
			if (text.charAt(i) == '.')
				return true;
		}
		return false;
	}

	/**
	 * Counts significant digits. Leading zeros and dots before the first nonzero digit are
	 * skipped, then every non-dot character counts. "007.50" gives 3 and "0.05" gives 1.
	 */
	private int countDigits() {
		int n = 0;
		String text = getMyText();
		for (int i = 0; i < text.length(); ++i) {
			char c = text.charAt(i);
			if (n > 0) {
				if (c != '.')
					n++;
			} else if (c != '.' && c != '0') {
				n++;
			}
		}
		return n;
	}

	/**
	 * Writes the lengths before and after the first dot into the one-element arrays and returns
	 * their sum; "12.345" gives 2 and 3, for a total of 5. Null arrays are replaced by local ones,
	 * so only the returned total reaches the caller.
	 */
	int countParts(int[] nInt, int[] nFrac) {
		String text = getMyText();
		if (nInt == null)
			nInt = new int[1];
		if (nFrac == null)
			nFrac = new int[1];
		// split drops trailing empty strings, so "12." yields one part and a fraction length of 0,
		// and "." alone yields no parts.
		String[] parts = text.split("\\.");
		if (parts.length > 0)
			nInt[0] = parts[0].length();
		else
			nInt[0] = 0;
		if (parts.length > 1)
			nFrac[0] = parts[1].length();
		else
			nFrac[0] = 0;

		return nInt[0] + nFrac[0];
	}

	public NumberField next;
	public NumberField prev;
	public MathKeyboard callback;

	/**
	 * prev must be non-null, since alignedWidth runs for every input except "OK" and a rejected
	 * second dot.
	 */
	void onInput(String text_) {
		text_ = MathConfig.replaceComma(text_);
		if (text_ == null)
			return;

		// "OK" is a command, not text: it submits through the keyboard and is never added to the
		// field.
		if ("OK".equals(text_)) {
			callback.submit();
			return;
		}

		// A second dot is dropped without any callback.
		if (text_.equals(".") && hasDot(getMyText()))
			return;

		// In fixed-point mode, a field already past the aligned limit with dotCount 0 reports
		// itself full and rejects the key. In the other mode, reaching maxDigits only notifies;
		// the key is still appended and trimmed further down.
		if (fixedPoint) {
			if (exceedsLimit() && dotCount == 0) {
				callback.onInputClick(NumberField.this);
				return;
			}
		} else if ((countDigits()) >= maxDigits) {
			callback.onInputClick(NumberField.this);
		}
		// Aligned width before appending, used to undo a key that would widen an alignment that is
		// already over the limit.
		int widthBefore = alignedWidth();
		String s = getMyText();
		if (s == null)
			setMyText(text_);
		else
			setMyText(s + text_);

		if (fixedPoint) {
			if (exceedsLimit()) {
				// Reverts only if the append grew the aligned width, so a digit that fills a
				// column the prev field already occupies is kept even while over the limit.
				if (alignedWidth() > widthBefore) {
					setMyText(s);
				}
			}

			if (exceedsLimit() && dotCount == 0)
				callback.onInputClick(NumberField.this);
			else if ((countDigits()) >= digitLimit())
				callback.onInputClick(NumberField.this);
		} else if ((countDigits()) >= maxDigits) {
			// The key is kept when it lands exactly on maxDigits and undone when it goes over;
			// either way the callback hears that the field is full. With maxDigits 4, "123" plus
			// "4" stays, and "1234" plus "5" reverts.
			if ((countDigits()) > maxDigits) {
				setMyText(s);
			}
			callback.onInputClick(NumberField.this);
		}
	}

	/**
	 * Width of the two numbers lined up at the dot: the longer integer part plus the longer
	 * fraction part. "12.5" against a prev of "3.75" gives 2 + 2 = 4.
	 */
	int alignedWidth() {
		int[] i1 = new int[1];
		int[] f1 = new int[1];
		countParts(i1, f1);

		int[] i2 = new int[1];
		int[] f2 = new int[1];
		prev.countParts(i2, f2);
		return Math.max(i1[0], i2[0]) + Math.max(f1[0], f2[0]);
	}

	/**
	 * Combined budget of this field and prev, for example 4 + 4 = 8.
	 */
	int digitLimit() {
		return maxDigits + prev.maxDigits;
	}

	boolean exceedsLimit() {
		return alignedWidth() > digitLimit();
	}

	public String getMyText() {
		return MathConfig.replaceComma(textView.getText());
	}

	/**
	 * The stored text is the symbol-converted form, and getMyText later returns that form rather
	 * than the string passed in here.
	 */
	void setMyText(String text) {
		textView.setText(MathConfig.convertSymbols(text));
		float clickOffsetX = -padding / 4f;

		if (textView.getText().length() <= 0) {
			sign.setVisibility(View.INVISIBLE);
		} else {
			sign.setVisibility(View.VISIBLE);
		}
		float ratio = 1.f;
		// The font shrinks in proportion when the measured text is wider than the field minus
		// padding on both sides. Text 200 wide with 150 of room gives a ratio of 0.75; at width
		// 480 the scaled size of about 56.4 becomes int(42.3) = 42.
		Rect rect2 = MathUtils.measureText(textView.getText(), fontSize);
		float maxWidth = bounds.getWidth() - padding * 2;
		if (rect2.width() > maxWidth) {
			ratio = (maxWidth / rect2.width());
			float fontSize2 = (int) (fontSize * ratio);
			textView.setFont(fontSize2);
			textView.bounds.setBounds(clickOffsetX, 0, textView.bounds.getWidth(), textView.bounds.getHeight());
		} else {
			textView.setFont(fontSize);
			textView.bounds.setBounds(clickOffsetX, 0, textView.bounds.getWidth(), textView.bounds.getHeight());
		}

		Rect rect3 = MathUtils.measureText(textView.getText(), textView.getFontSize());

		// Half the field width plus half the measured text width, which places the cursor at the
		// text's right edge when the text is centred.
		float dx = bounds.getWidth() / 2 + rect3.width() / 2;
		cursor.bounds.setBounds(clickOffsetX + dx, //
				-MathConfig.scale(5) * ratio,//
				cursor.bounds.getWidth(), cursor.bounds.getHeight());
		// The cursor is recentred vertically, raised by half of the scaled offset times the ratio,
		// and squeezed vertically as the font shrinks: its y scale is 0.3 + 0.7 × ratio, which is
		// 1 at full size.
		cursor.bounds.setPosition((double) cursor.bounds.getCenter().x,//
				(double) (this.bounds.getHeight() / 2 - MathConfig.scale(5) * ratio / 2f));
		cursor.setScale(.5f, .3f + .7f * ratio);
	}

	public View sign;
	final TextLabel cursor;
}
