/*
 * Lays out a text formula as nested TextLabels and sizes and places the container around it.
 * setFontSize measures the text, splits it at '=' into pieces and builds each piece through
 * parseFormula. parseFraction turns backslash-delimited parts into a FractionLabel, and
 * parseSegment turns double-quoted parts into small text or SymbolView markers; the two call each
 * other recursively. The pieces are kept in childViews so setSonAlpha can fade them in one after
 * another, and setColor must come before a rebuild for new labels to take its color.
 */
package com.syreza.mathanimations.shapes;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.board.MathUtils;
import com.syreza.mathanimations.geometry.LayoutBounds;
import com.syreza.mathanimations.geometry.SymbolView;
import com.syreza.mathanimations.geometry.TextLabel;
import com.syreza.mathanimations.geometry.Vector2;

import java.util.Vector;

@SuppressLint("ViewConstructor")
public class FormulaView extends TransformContainer {

	public final String text;
	final TextLabel textBox = new TextLabel();
	final Vector2 offset = new Vector2();
	/**
	 * Holds the '=' pieces from left to right; it is empty when the text has no '=' after its
	 * first character.
	 */
	final Vector childViews = new Vector();

	/**
	 * The first two '?' or ';' symbols that parseSegment creates; setFontSize resets both to null.
	 */
	public SymbolView firstMarker;
	public SymbolView secondMarker;

	/**
	 * Shared by all instances, so measureText sets its text size on every call.
	 */
	static final Paint measurePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Gives FractionLabel and SymbolView their colors when setFontSize rebuilds the layout.
	 */
	int color;

	public FormulaView(String text, final Vector2 upperLeft) {
		this(text, upperLeft, 1.0f);
	}

	public FormulaView(String text, final Vector2 upperLeft, float fontScale) {

		final Vector2 upperLeft1 = upperLeft.copy();

		this.color = 0xFFFFFF;

		// The two-character sequence backslash-n becomes a real newline before any parsing, so it
		// is never read as a fraction delimiter.
		text = text.replace("\\n", "\n");
		this.text = MathConfig.convertSymbols(text);

		// setFontSize converts offset with toDp and uses it as the center of the box, not as its
		// corner.
		offset.setFrom(upperLeft1);

		scaleX = scaleY = fontScale;

		textBox.setText(MathConfig.convertSymbols(text));

		addView(textBox, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));


		// Builds the first layout at size 20; text and textBox must be set before this call.
		setFontSize(20);

	}

	/**
	 * Null text gives an empty rectangle. Otherwise the result is the tight pixel bounds of the
	 * glyphs at textSize.
	 */
	static Rect measureText(String text, float textSize) {
		Rect bounds;
		if (text != null) {
			bounds = new Rect();
			Paint p = measurePaint;
			p.setTextSize(textSize);
			p.getTextBounds(text, 0, text.length(), bounds);
		} else {
			bounds = new Rect();
			bounds.set(0, 0, 0, 0);
		}
		return bounds;
	}


	/**
	 * Takes the fraction route when a backslash comes before the first double quote. Otherwise it
	 * uses parseSegment, which itself falls back to parseFraction when it finds no pair of quotes.
	 */
	TextLabel parseFormula(String text, float fontAdj, float textSize) {
		int sl = text.indexOf("\\");
		int dq = text.indexOf("\"");

		TextLabel tl;

		if (sl >= 0 && dq >= 0 && sl < dq) {
			// if (sl < dq), here is a fraction. may enclose some superscripts or subscripts
			tl = parseFraction(text, fontAdj, textSize);
		} else {
			tl = parseSegment(text, fontAdj, textSize);
		}

		return tl;
	}

	/**
	 * Turning by -d about its own center and then by d about p cancels the turn of the text and
	 * leaves only the shift of its center, so the label circles p but stays upright.
	 */
	@Override
	public void rotateAround(Vector2 p, float d) {
		super.rotateAround(getCenter(), -d);
		super.rotateAround(p, d);
	}


	/**
	 * Reads up to three backslashes: "a\1\2\b" gives seg1 "a", seg2 "1", seg3 "2" and seg4 "b",
	 * and seg2 and seg3 go into a FractionLabel. Text with fewer than two backslashes becomes one
	 * plain label at textSize.
	 */
	TextLabel parseFraction(String text, float fontAdj, float textSize) {
		int s1 = text.indexOf("\\");

		if (s1 < 0) {
			TextLabel tl = new TextLabel();
			tl.setText(text);
			tl.setFont(textSize);
			tl.setTextColor(textBox.getTextColor());
			tl.updateSize();
			return tl;
		}
		int s2 = text.indexOf("\\", s1 + 1);
		if (s2 < 0 || s2 <= s1) {
			TextLabel tl = new TextLabel();
			tl.setText(text);
			tl.setFont(textSize);
			tl.setTextColor(textBox.getTextColor());
			tl.updateSize();
			return tl;
		}

		int s3 = text.indexOf("\\", s2 + 1);

		float width;
		String seg1;
		String seg2;
		String seg3;
		String seg4;

		// The box starts 100 wide and toDp(fontAdj) × 4 tall; at the end its width is replaced by
		// the summed child widths.
		width = 100;
		seg1 = text.substring(0, s1);
		seg2 = text.substring(s1 + 1, s2);
		if (s3 >= 0) {
			seg3 = text.substring(s2 + 1, s3);
			seg4 = text.substring(s3 + 1);
		} else {
			seg3 = text.substring(s2 + 1);
			seg4 = null;
		}

		TextLabel textView = new TextLabel();

		// the first part of text before fraction.
		TextLabel borderView1 = new TextLabel();
		borderView1.setText(seg1);
		borderView1.setFont(textSize);
		borderView1.updateSize();

		FractionLabel fractionLabel = new FractionLabel(seg2, seg3, pointOf(0.0, 0.0), 1.0f, fontAdj);

		// A quoted part in the numerator is laid out by parseSegment and centered at a quarter of
		// the fraction's height, and hasTop is cleared.
		if (seg2.indexOf("\"") >= 0) {
			TextLabel text2 = parseSegment(seg2, fontAdj, textSize);
			fractionLabel.addView(text2);
			text2.centerAt(fractionLabel.bounds.getWidth() / 2, fractionLabel.bounds.getHeight() * 0.25f);
			fractionLabel.hasTop = false;
		}
		fractionLabel.setColors(color, color);
		fractionLabel.setLineColor(color);

		textView.addView(borderView1);
		textView.addView(fractionLabel);
		textView.bounds.setBounds(0, 0, width, toDp(fontAdj) * 4);

		borderView1.setTextColor(textBox.getTextColor());

		// accX walks from left to right. Each child is centered at the running x plus half its own
		// width, then accX moves past its other half, so the final accX is the total width.
		float accX = 0;
		accX += borderView1.bounds.getWidth() / 2;
		borderView1.centerAt(accX, textView.bounds.getHeight() / 2);

		accX += borderView1.bounds.getWidth() / 2 + fractionLabel.getMaxWidth() / 2;
		// The fraction sits toDp(fontAdj / 10) below the middle line.
		fractionLabel.moveCenterTo(accX, textView.bounds.getHeight() / 2 + toDp(fontAdj / 10.0f));
		accX += fractionLabel.getMaxWidth() / 2;

		// The text after the third backslash is parsed again, so it may hold quotes or another
		// fraction. Each recursive call gets a shorter substring, so the recursion ends.
		if (seg4 != null) {
			TextLabel textLabel2 = parseSegment(seg4, fontAdj, textSize);
			if (textLabel2 == null) {
				textLabel2 = new TextLabel();
				textLabel2.setText(seg4);
				textLabel2.setFont(textSize);
				textLabel2.updateSize();
			}
			textLabel2.setTextColor(textBox.getTextColor());
			textView.addView(textLabel2);

			accX += textLabel2.bounds.getWidth() / 2;
			textLabel2.centerAt(accX, textView.bounds.getHeight() / 2);

			accX += textLabel2.bounds.getWidth() / 2;
		}

		LayoutBounds lb2 = new LayoutBounds(textView.bounds.getX(),
				textView.bounds.getY(), (int) accX, textView.bounds.getHeight());
		textView.bounds.copyFrom(lb2);

		return textView;
	}

	/**
	 * Splits at the first pair of double quotes into the part before, the quoted part and the part
	 * after. The outer parts are parsed recursively, and the quoted part becomes a symbol or small
	 * text between them; without a pair of quotes it defers to parseFraction.
	 */
	TextLabel parseSegment(String text, float fontAdj, float textSize) {
		int s1, s2;
		s1 = text.indexOf("\"");
		if (s1 < 0) {
			return parseFraction(text, fontAdj, textSize);
		}
		s2 = text.indexOf("\"", s1 + 1);
		if (s2 < 0 || s2 <= s1) {
			return parseFraction(text, fontAdj, textSize);
		}

		String seg1, seg2, seg3;
		TextLabel tl1, tl2;

		// now,  s1<s2
		TextLabel textView = new TextLabel(
				MathConfig.activity,
				rectOf(0, 0, textBox.bounds.getWidth(), textBox.bounds.getHeight()));

		seg1 = text.substring(0, s1);
		seg2 = text.substring(s1 + 1, s2);
		seg3 = text.substring(s2 + 1);

		tl1 = parseSegment(seg1, fontAdj, textSize);
		// fontAdj is the caller's unconverted font size, while textSize is already converted and
		// doubled for multi-line text, so quoted parts always use toDp(fontAdj).
		float symbolFont = toDp(fontAdj);

		TextLabel bv3 = null;
		// A quoted part that starts with '?' or ';' becomes a SymbolView. A length of 3 makes it
		// 1.2 times larger, and the second character selects shapeType, so "?3" gives 3.
		if (seg2.startsWith("?") || seg2.startsWith(";")) {

			float width = toDp(fontAdj);
			if (seg2.length() == 3) {
				width = toDp(1.2f * fontAdj);
			}

			SymbolView symbolView = new SymbolView(rectOf(
					0, 0, width, width
			));
			symbolView.strokeColor = color;

			if (seg2.length() > 1) {
				symbolView.shapeType = seg2.charAt(1) - '0';
			}

			// Only the first two symbols are stored in the marker fields; any later symbol is laid
			// out but not stored.
			if (firstMarker == null) {
				firstMarker = symbolView;
				bv3 = symbolView;
			} else if (secondMarker == null) {
				secondMarker = symbolView;
				bv3 = symbolView;
			} else {
				bv3 = symbolView;
			}
		}

		if (bv3 == null) {
			// seg2 is plain text drawn at the smaller font.
			tl2 = new TextLabel();
			tl2.setText(seg2);
			tl2.setFont(symbolFont);
			tl2.updateSize();
			bv3 = tl2;
		}

		// the rest after the closing quote is parsed recursively.
		tl2 = parseSegment(seg3, fontAdj, textSize);

		if (tl2 == null) {
			tl2 = new TextLabel();
			tl2.setText(seg3);
			tl2.setFont(textSize);
			tl2.updateSize();
		}

		tl1.setTextColor(textBox.getTextColor());
		bv3.setTextColor(textBox.getTextColor());
		tl2.setTextColor(textBox.getTextColor());

		textView.addView(tl1);
		textView.addView(bv3);
		textView.addView(tl2);
		float accX = 0;

		accX += tl1.bounds.getWidth() / 2;
		tl1.centerAt(accX, textView.bounds.getHeight() / 2);

		accX += tl1.bounds.getWidth() / 2 + bv3.bounds.getWidth() / 2;

		// A three-character quoted part is centered on the middle line; any other sits at 60
		// percent of the height, below the surrounding text.
		if (seg2.length() == 3) {
			bv3.centerAt(accX, textView.bounds.getHeight() * 0.5f);
		} else {
			bv3.centerAt(accX, textView.bounds.getHeight() * 0.6f);
		}
		accX += bv3.bounds.getWidth() / 2 + tl2.bounds.getWidth() / 2;
		tl2.centerAt(accX, textView.bounds.getHeight() / 2);
		accX += tl2.bounds.getWidth() / 2;

		LayoutBounds layoutBounds = new LayoutBounds(textView.bounds.getX(),
				textView.bounds.getY(), (int) accX, textView.bounds.getHeight());
		textView.bounds.copyFrom(layoutBounds);

		return textView;
	}

	/**
	 * fitTextSize works on the display text, and the result goes through the same rebuild as any
	 * font change.
	 */
	public void fitToSize(float width, float height) {
		float textSize = MathUtils.fitTextSize(getDisplayText(), width, height);
		setFontSize(textSize);
	}

	public void setRightAnchor() {
		// Puts the rotation point at the middle of the right edge of the unscaled box.
		setRotationPoint(pointOf((double) baseBounds.getWidth(),
				(double) (baseBounds.getHeight() / 2)));
	}

	public void alignRight() {
		setRightAnchor();
	}

	public void setLeftAnchor() {
		setRotationPoint(pointOf(0.0, baseBounds.getHeight() / 2));
	}

	public void alignLeft() {
		setLeftAnchor();
	}

	public void fitDefaultSize() {
		fitToSize(300, 40);
	}

	public String getDisplayText() {
		return MathConfig.replaceComma(text);
	}

	public float getContentWidth() {
		return textBox.bounds.getWidth();
	}

	public int getSonAlphaNum() {
		return childViews.size();
	}

	/**
	 * The textBox color changes at once, but the stored color reaches FractionLabel and SymbolView
	 * only at the next setFontSize or fitToSize.
	 */
	public void setColor(int color) {

		textBox.setTextColor(color);

		this.color = color;
	}


	/**
	 * Rebuilds the whole layout: measures the text, sizes textBox, builds either the '=' pieces or
	 * one parsed segment, then sets baseBounds and the base translation. The markers and
	 * childViews are cleared and refilled on every call.
	 */
	public void setFontSize(float fontSize) {
		float textSize;

		boolean multipleLine = text.indexOf("\n") >= 0;
		int alignDown = 0;
		int alignUp = 0;

		textBox.setText(MathConfig.convertSymbols(text));

		if (text.indexOf("\\") >= 0 || text.indexOf("\"") >= 0) {
			alignDown = alignUp = 1;
		}

		textSize = fontSize;
		// Multi-line text is measured at twice the size.
		if (multipleLine) {
			textSize *= 2;
		}

		textSize = toDp(textSize);

		Rect r = measureText(text, textSize);

		{
			textBox.setFont(textSize);

			// Multi-line or marked-up text gets three glyph heights and plain single-line text
			// gets 1.2, so a 20-pixel glyph height gives 60 or 24.
			if (multipleLine) {
				textBox.bounds.setBounds(0, 0, r.width(), r.height() * 3);
			} else {
				int alignH;
				if (alignDown == 0 && alignUp == 0) {
					alignH = (int) (r.height() * 1.2f);
				} else {
					alignH = r.height() * 3;
				}
				textBox.bounds.setBounds(0, 0, r.width(), alignH);
			}
		}


		firstMarker = null;
		secondMarker = null;

		childViews.removeAllElements();

		String text1 = textBox.getText();

		TextLabel tl2lines = null;

		// Searching from index 1 skips a leading '='. After each cut the rest begins with its own
		// '=', so "a=b=c" yields "a", "=b" and "=c".
		if (text1.indexOf("=", 1) >= 0) {

			tl2lines = new TextLabel();
			// tl2lines starts 1 wide at the box height. Each piece is placed at the current width
			// and centered vertically, then the width grows by that piece's width.
			tl2lines.bounds.setBounds(0, 0, 1, textBox.bounds.getHeight());

			int p = -1;
			while ((p = text1.indexOf("=", 1)) >= 0) {
				String text2 = text1.substring(0, p);
				text1 = text1.substring(p);

				TextLabel tl = parseFormula(text2, fontSize, textSize);
				tl.bounds.setBounds(tl2lines.bounds.getWidth(), (tl2lines.bounds.getHeight() - tl.bounds.getHeight()) / 2, tl.bounds.getWidth(), tl.bounds.getHeight());
				tl2lines.addView(tl);

				LayoutBounds layoutBounds2 = tl2lines.bounds.copy();
				layoutBounds2.addWidth(tl.bounds.getWidth());
				tl2lines.bounds.copyFrom(layoutBounds2);

				childViews.add(tl);
			}

			TextLabel tl = parseFormula(text1, fontSize, textSize);
			tl.bounds.setBounds(tl2lines.bounds.getWidth(), (tl2lines.bounds.getHeight() - tl.bounds.getHeight()) / 2, tl.bounds.getWidth(), tl.bounds.getHeight());
			tl2lines.addView(tl);
			LayoutBounds layoutBounds2 = tl2lines.bounds.copy();
			layoutBounds2.addWidth(tl.bounds.getWidth());
			tl2lines.bounds.copyFrom(layoutBounds2);

			childViews.add(tl);
		}


		if (tl2lines == null) {
			tl2lines = parseSegment(text, fontSize, textSize);
		}

		// More than one child means a structured layout that replaces textBox's content. Plain
		// text with no markup and no '=' gives a childless label, and textBox then draws that text
		// itself.
		if (tl2lines.getChildCount() > 1) {
			textBox.removeAllViews();

			LayoutBounds layoutBounds2 = tl2lines.bounds.copy();
			textBox.bounds.copyFrom(layoutBounds2);

			textBox.addView(tl2lines);
		} else {
			String txt = tl2lines.getText();

			LayoutBounds layoutBounds2 = tl2lines.bounds.copy();
			layoutBounds2.setBounds(0, 0, layoutBounds2.getWidth(), textBox.bounds.getHeight());
			textBox.setText(txt);
			textBox.updateSize();

			// For multi-line text, the height measured earlier is kept instead of the one
			// updateSize gives.
			if (multipleLine) {
				textBox.bounds.setBounds(0, 0, textBox.bounds.getWidth(), layoutBounds2.getHeight());
			}

			childViews.removeAllElements();
		}


		baseBounds.setBounds(0, 0, textBox.bounds.getWidth(), textBox.bounds.getHeight());
		bounds.copyFrom(baseBounds);

		float x0 = toDp(offset.x);
		float y0 = toDp(offset.y);

		// The converted offset becomes the box center. For an 80 by 30 box, the translation is
		// toDp(offset.x) - 40 and toDp(offset.y) - 15, and currentMatrix is reset to this base.
		baseMatrix.setTranslate(x0 - baseBounds.getWidth() / 2, y0 - baseBounds.getHeight() / 2);

		currentMatrix.set(baseMatrix);
	}

	/**
	 * Spreads progress from 0 to 1 over the pieces. Piece i sees progress × num - i and reaches
	 * full alpha halfway through its slice, so with 3 pieces at 0.5 the alphas are 1, 1 and 0.
	 */
	@Override
	public void setSonAlpha(float progress) {

		int num = childViews.size();
		if (progress <= 0 || num <= 0) {
			// A label with no pieces (no '=' to split at) fades in as a whole.
			setAlpha(num <= 0 && progress > 0 ? Math.min(progress, 1.0f) : 0.0f);
			return;
		}

		setAlpha(1.0f);

		progress *= num;

		for (int i = 0; i < num; i++) {
			View view1 = (View) childViews.elementAt(i);
			float p1 = progress;
			if (p1 > 1.0f) {
				p1 = 1.0f;
			} else {
				if (p1 > 0.5f) {
					p1 = 1;
				} else {
					p1 *= 2;
				}
			}
			view1.setAlpha(p1);
			progress--;
			// The clamp keeps the pieces after the current one at zero.
			if (progress < 0.0f) {
				progress = 0.0f;
			}
		}
	}
}
