/*
 * Lays a formula out as one TextLabel per character inside a full-size container, which is shifted
 * to centre the row. For each slash it stacks the characters on either side of a rotated bar, and
 * it makes the first '?' or ';' glyph blink. setMyText rebuilds everything through clearGlyphs and
 * addGlyph, and getMyText reads the glyphs back. scheduleBlink starts a handler chain that calls
 * blink every 330 ms.
 */
package com.syreza.mathanimations.geometry;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.board.MathUtils;

import java.util.Vector;

@SuppressLint("ViewConstructor")
public class FormulaView extends TextLabel {
    final Handler handler = new Handler();
    /**
     * Character labels in display order, kept in step with the container's children by addGlyph
     * and clearGlyphs.
     */
    final Vector glyphs = new Vector();
    final FrameLayout container;
    /**
     * When true, the blink chain stops after its current step and the China-font swap of fraction
     * order is skipped.
     */
    public boolean looping;
    public int textColor2;
    public float minWidth;
    TextLabel highlight;
    String text2;
    float fontSize2;

    static float scale(float lengthA) {
        return MathConfig.scale(lengthA);
    }

    public FormulaView(Context activity, LayoutBounds bounds) {
        super(activity, bounds);
        container = new FrameLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(container, params);
    }

    TextLabel addGlyph(char ch, float fontSize) {
        String s = "" + ch;
        TextLabel label = new TextLabel(getContext());
        label.setText(s);
        label.setTextColor(textColor2);
        label.setFont(fontSize);
        label.updateSize();
        container.addView(label);
        glyphs.add(label);
        return label;
    }

    public void scheduleBlink() {
        // Each call starts an independent chain, because blink reposts a new task, so call it once
        // per chain.
        handler.postDelayed(new BlinkTask(this), 330);
    }

    void blink() {
        if (getVisibility() == View.VISIBLE && highlight != null) {
            // Toggling only happens while the formula is visible; the chain keeps running while it
            // is hidden.
            int visibility = highlight.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE;
            highlight.setVisibility(visibility);
        }
        if (looping == false) {
            scheduleBlink();
        }
    }

    void clearGlyphs() {
        container.removeAllViews();
        glyphs.removeAllElements();
        highlight = null;
    }

    public String getMyText() {
        String replace;
        StringBuffer buffer = new StringBuffer();
        // A glyph shown as '|' was made from a slash, so it is read back as '/'.
        for (TextLabel g : (Vector<TextLabel>)glyphs) {
            replace = g.getText();
            if ("|".equals(replace) == true)
                replace = "/";
            buffer.append(replace);
        }
        replace = buffer.toString();
        replace = MathConfig.replaceComma(replace);
        return replace;
    }

    public void setMyText(String s) {
        clearGlyphs();
        // Null leaves the formula empty and keeps the previous text2.
        if (s == null)
            return;
        text2 = s;
        // Unit for fraction offsets: dy below becomes 0.1875 of the bounds height, for example 24
        // for a height of 128.
        float height = bounds.getHeight() / 2;
        fontSize2 = scale(30);
        if (s.indexOf("/") < 0)
            fontSize2 = scale(40);
        else
            fontSize2 = scale(28);
        // A minWidth above 1 replaces the chosen size outright.
        if(minWidth > 1)
            fontSize2 = minWidth;
        float maxTextWidth = scale(220);
        float fontSize = MathUtils.fitTextSize(text2, maxTextWidth, fontSize2);
        // The check lets fitTextSize shrink the size but never enlarge it.
        if (fontSize < fontSize2)
            fontSize2 = fontSize;
        fontSize2 *= 0.9f;
        float fontSize3 = fontSize2 * 0.67f;
        float baselineY = bounds.getHeight() * .52f;
        highlight = null;
        char last = 0;
        boolean slash = false;
        // Running x of the next glyph, starting after a 20-unit left margin.
        float toX = 20;
        TextLabel glyph = null;
        int i = 0;
        while (i < s.length()) {
            char ch = s.charAt(i);
            // A slash right after a space is drawn as an ordinary glyph, not as a fraction bar.
            if (ch == '/' && last != ' ') {
                slash = true;
                // Steps back to the previous glyph's x so numerator, bar and denominator share one
                // column.
                if (glyph != null)
                    toX -= glyph.bounds.getWidth();
                TextLabel slashGlyph = addGlyph('|', fontSize2 * 0.8f);
                // Rotating the '|' by 90 degrees turns it into a horizontal bar; toX is not
                // advanced for the bar.
                slashGlyph.setRotation(90);
                LayoutBounds rect = slashGlyph.bounds;
                // The bar's centre lands at toX + fontSize3/2 + fontSize2/20, about 0.385 of the
                // font size to the right of the column start.
                slashGlyph.bounds.setBounds(
                        toX - (rect.getWidth() - fontSize3) / 2 + fontSize2 / 20,
                        baselineY - rect.getHeight() / 2,
                        slashGlyph.bounds.getWidth(),
                        slashGlyph.bounds.getHeight());
            } else {
                TextLabel newGlyph = addGlyph(ch, fontSize2);
                // For "3/4": '3' goes at x 20, the slash resets toX to 20, and '4' is placed at x
                // 20 shifted down by dy while '3' moves up by dy. toX then ends at 20 plus the
                // width of '4'.
                if (slash == true) {
                    slash = false;
                    // stack numerator above and denominator below the fraction bar
                    float dy = height / 2 * 0.75f;
                    // Negating dy swaps the stack, putting the previous glyph below the bar and
                    // the new one above it.
                    if (!looping && MathUtils.isChinaFont()) {
                        dy = -dy;
                    }
                    // A bar at the very start has no numerator to move up.
                    if (glyph != null) {
                        Size glyphSize = glyph.bounds.getSize();
                        glyph.bounds.setBounds(toX, baselineY - glyphSize.height / 2 - dy, glyphSize.width, glyphSize.height);
                    }
                    Size newSize = newGlyph.bounds.getSize();
                    newGlyph.bounds.setBounds(toX, dy + (baselineY - newSize.height / 2), newSize.width, newSize.height);
                }
                else {
                    Size glyphSize = newGlyph.bounds.getSize();
                    float dy = 0;
                    // Non-digits sit higher by 7% of the font size.
                    if (ch < '0' || ch > '9')
                        dy = fontSize2 * 0.07f;
                    newGlyph.bounds.setBounds(toX, baselineY - glyphSize.height / 2 - dy, glyphSize.width, glyphSize.height);
                }
                toX += newGlyph.bounds.getWidth();
                // Only the first '?' or ';' becomes the blinking highlight.
                if ((ch == '?' || ch == ';') && highlight == null) {
                    highlight = newGlyph;
                }
                glyph = newGlyph;
            }
            i++;
            last = ch;
        }
        // Adds a right margin matching the left one, then shifts the container so the row is
        // centred; a row wider than the bounds gets a negative shift.
        toX += 20;
        float x = (bounds.getWidth() - toX) / 2;
        container.setTranslationX(x);
    }
}
