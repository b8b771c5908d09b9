/*
 * Holds global, mutable app state in static fields: feature flags, the screen size, and references
 * to the current activity and main views. Alongside these are stateless helpers that scale sizes
 * to the screen width, build and merge layout rectangles, measure text with a fresh anti-aliased
 * Paint, and read layout options from the string table. scale reads screenWidth on every call, so
 * sizes computed before screenWidth is set use the default of 480. convertSymbols loads its symbol
 * replacements once, on the first call made while symbolsEnabled is on.
 */
package com.syreza.mathanimations.board;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.syreza.mathanimations.MainListActivity;
import com.syreza.mathanimations.SwipeListView;
import com.syreza.mathanimations.geometry.LayoutBounds;
import com.syreza.mathanimations.geometry.Size;
import com.syreza.mathanimations.geometry.StringTable;
import com.syreza.mathanimations.geometry.Vector2;

public class MathConfig {
	public static boolean debugMode = false;
	public static boolean animationEnabled = true;
	public static float scale = 1.f;
	public static int screenWidth = 480;
	public static int screenHeight = 840;
	public static boolean soundEnabled = true;
	public static boolean symbolsEnabled;
	public static boolean showHints = false;
	public static boolean fastMode;
	public static boolean logEnabled;
	public static boolean smoothMode;

	public static boolean showGrid = false;

	/**
	 * Shared view references; those without an initializer start as null until other code assigns
	 * them.
	 */
	public static MathKeyboard keyboard;
	public static com.syreza.mathanimations.ActorView actorView;

	public static ActorView currentPad = null;
	public static SwipeListView currentInput = null;
	public static MainListActivity mainActivity = null;
	public static MenuPanel menuPanel;



	public static Activity activity = null;

	public static boolean autoPlay;
	public static boolean commaDecimal;
	public static boolean customTimes;
	public static boolean reversedRows;
	public static boolean shiftedLayout;
	public static boolean compactMode;

	public static boolean wideLayout;

	public static boolean useDensityScale;

	/**
	 * Maps a design size to pixels in proportion to screenWidth. At width 480 it is x times
	 * 475/320, so scale(30) is about 44.53 and scale(2) about 2.97.
	 */
	public static float scale(float x) {
		return 475.f * screenWidth / 480f * x / 320.f;
	}

	/**
	 * The int overload truncates, so at width 480 scale(2) yields 2 and scale(1) yields 1.
	 */
	public static int scale(int x) {
		return (int) scale((float) x);
	}

	public static Vector2 point(double x, double y) {
		return new Vector2((float) x, (float) y);
	}

	public static Vector2 point(float x, float y) {
		return new Vector2(x, y);
	}

	public static LayoutBounds rect(float x, float y, float w, float h) {
		return new LayoutBounds(x, y, w, h);
	}

	/**
	 * Returns the bounding box of both rectangles. A rectangle with zero or negative width or
	 * height counts as empty, and the other argument is then returned as the same object. For
	 * example, (0,0,10,10) and (5,5,10,10) give (0,0,15,15).
	 */
	public static LayoutBounds union(LayoutBounds a, LayoutBounds b) {
		if (a.getWidth() <= 0 || a.getHeight() <= 0)
			return b;

		if (b.getWidth() <= 0 || b.getHeight() <= 0)
			return a;

		float x1 = a.getX();
		float y1 = a.getY();
		float y2 = a.getY() + a.getHeight();
		float x2 = a.getX() + a.getWidth();

		float x3 = b.getX();
		float y3 = b.getY();
		float y4 = b.getY() + b.getHeight();
		float x4 = b.getX() + b.getWidth();

		float pMinX = min(x1, x3);
		float pMinY = min(y1, y3);
		float pMaxX = max(x2, x4);
		float pMaxY = max(y2, y4);

		return rect(pMinX, pMinY, pMaxX - pMinX, pMaxY - pMinY);
	}

	/**
	 * Despite its name, returns both the width and the height of the text's tight glyph bounds at
	 * the given size, not its advance width.
	 */
	public static Size measureWidth(String text, float fontSize) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(fontSize);
		Rect r = new Rect();
		paint.getTextBounds(text, 0, text.length(), r);
		return new Size(r.width(), r.height());
	}

	public static String getString(String key) {
		return StringTable.lookup(key);
	}

	/**
	 * Adds a soft shadow of half-transparent black, offset half a pixel right and one pixel down.
	 */
	public static void applyShadow(Paint paint) {
		paint.setShadowLayer(.5f, .5f, 1f, 0x77000000);
	}

	/**
	 * Only the exact string "true" turns the option on; any other result, including null, gives
	 * false.
	 */
	public static boolean isAddOnRight() {
		return "true".equals(getString("add_on_right"));
	}

	/**
	 * Measures a fixed string of ten digits with spacing characters between them and divides by
	 * ten, giving an average width per digit that includes its share of the gaps.
	 */
	public static float digitWidth(float fontSize) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(fontSize);
		Rect r = new Rect();
		paint.getTextBounds("0 1 2 3 4 5 6 7 8|9|", 0, "0 1 2 3 4 5 6 7 8|9|".length(), r);
		return r.width() / 10.f;
	}

	public static float min(float a, float b) {
		return (float) Math.min(a, b);
	}

	/**
	 * Average ink width per character across the whole string; an empty string divides zero by
	 * zero and yields NaN.
	 */
	public static float charWidth(String string, float fontSize) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(fontSize);
		Rect r = new Rect();
		paint.getTextBounds(string, 0, string.length(), r);
		return r.width() / (float) string.length();
	}

	/**
	 * Ten "8 " pairs sit between two bars; subtracting the width of the two bars alone cancels the
	 * bars' own width, and dividing by ten gives the width per pair.
	 */
	public static float operatorWidth(float fontSize) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(fontSize);
		Rect r = new Rect();
		String t1 = "|8 8 8 8 8 8 8 8 8 8 |";
		paint.getTextBounds(t1, 0, t1.length(), r);
		float w = r.width();
		String t2 = "||";
		paint.getTextBounds(t2, 0, t2.length(), r);
		w -= r.width();
		return w / 10.f;
	}

	public static float max(float a, float b) {
		return (float) Math.max(a, b);
	}

	/**
	 * Turns every comma into a dot, so callers see one decimal separator; null passes through as
	 * null.
	 */
	public static String replaceComma(String text) {
		if (text == null)
			return null;
		return text.replace(',', '.');
	}

	public static boolean isSubOnRight() {
		return "true".equals(getString("sub_on_right"));
	}

	/**
	 * Returns the ink height, which depends on the glyphs, so lowercase text without ascenders or
	 * descenders measures shorter than digits.
	 */
	public static float textHeight(String caption, float fontSize) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(fontSize);
		Rect r = new Rect();
		paint.getTextBounds(caption, 0, caption.length(), r);
		return r.height();
	}

	/**
	 * Replacement symbols fetched from the string table on the first conversion made with symbols
	 * enabled; they stay null until then.
	 */
	static String symbolDot = null;
	static String symbolMul = null;
	static String symbolDiv = null;
	static String symbolQuestion = null;

	public static String convertSymbols(String text) {
		if (text == null)
			return null;
		if (symbolsEnabled) {
			// All four are loaded together, so checking symbolDot alone is enough.
			if (symbolDot == null) {
				symbolDot = StringTable.lookup(".");
				symbolMul = StringTable.lookup("×");
				symbolDiv = StringTable.lookup("÷");
				symbolQuestion = StringTable.lookup("?");
			}
			text = text.replace("×", symbolMul);
			text = text.replace("÷", symbolDiv);
			// A char replace is used, so only the first character of the question-mark replacement
			// is applied.
			text = text.replace('?', symbolQuestion.charAt(0));

			// A dot becomes the symbol only when it follows a digit. Because last starts as '0', a
			// leading dot is converted too, while in "a.5" the dot is kept.
			StringBuffer sb = new StringBuffer(text);
			char last = '0';
			for (int i = 0; i < sb.length(); ++i) {
				char now = sb.charAt(i);
				if ('.' == now &&  //
						last >= '0' && last <= '9')
					sb.replace(i, i + 1, symbolDot);
				last = now;
			}
			return sb.toString();
		}
		return text;
	}

	public static boolean isMulOnRight() {
		return "true".equals(getString("mul_on_right"));
	}

	public static void debugLog(String text) {
		Log.d("debug", text);
	}

}
