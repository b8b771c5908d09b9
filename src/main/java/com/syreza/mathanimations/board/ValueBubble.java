/*
 * Shows a short text on a rounded, translucent TextLabel that fills this layout, sizing the bounds
 * to the text. setShowString picks a font by length, measures the text, pads and caps the box, and
 * plays a sound. A sticky bubble counts its shows in hideCounter and posts a BubbleHideTask for
 * each. It therefore hides only when every show has timed out.
 */
package com.syreza.mathanimations.board;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.syreza.mathanimations.geometry.LayoutBounds;
import com.syreza.mathanimations.geometry.Size;
import com.syreza.mathanimations.geometry.SoundPlayer;
import com.syreza.mathanimations.geometry.TextLabel;

@SuppressLint("ViewConstructor")
public class ValueBubble extends FrameLayout {
    public float maxWidth;
    boolean sticky;
    /**
     * Example: shows at 0 and 1 s give a count of 2. The task at 1.5 s drops it to 1 and leaves
     * the bubble up; the task at 2.5 s reaches 0 and hides it.
     */
    int hideCounter;
    int longTextFont, shortTextFont;

    Size textBox;

    public LayoutBounds position = new LayoutBounds(this);
    Handler handler = new Handler();
    TextLabel textView;

    public ValueBubble(LayoutBounds bounds) {
        super(MathConfig.activity);
        position.copyFrom(bounds);
        maxWidth = MathConfig.scale(300);
        textView = new TextLabel();
        shortTextFont = MathConfig.scale(80);
        // longTextFont is the smaller size, scaled from 60 against 80 for shortTextFont.
        longTextFont = MathConfig.scale(60);
        setVisibility(View.INVISIBLE);
        textView.cornerRadius = MathConfig.scale(8);
        textView.backgroundColor = 0x66000000;
        addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    void hideOne() {
        hideCounter--;
        if (hideCounter <= 0) {
            setVisibility(View.INVISIBLE);
        }
    }

    void stick() {
        sticky = true;
    }

    public void setShowString(String string) {
        setVisibility(View.VISIBLE);
        textView.setText(string);
        // Text over six characters uses longTextFont, so long labels draw smaller.
        if (string.length() > 6) {
            textBox = MathConfig.measureWidth(string, longTextFont);
            textView.setFont(longTextFont);
        } else {
            textBox = MathConfig.measureWidth(string, shortTextFont);
            textView.setFont(shortTextFont);
        }
        // Width is at least the height, so short text gets a square or wider box.
        float width = textBox.width >= textBox.height ? textBox.width : textBox.height;
        float height = textBox.height;

        // Vertical padding is 0.618 of horizontal padding, 30 and 18.54 when unscaled. The cap
        // below limits width only.
        float paddingX = MathConfig.scale(30), paddingY = paddingX * 0.618f;

        width += paddingX;
        height += paddingY;

        if (width > maxWidth) width = maxWidth;

        // This resets the origin to 0,0, so callers must place the bubble after setting its text.
        position.setBounds(0, 0, width, height);
        textView.refresh();

        if (sticky) {
            hideCounter++;
            handler.postDelayed(new BubbleHideTask(this), 1500);
        }
        SoundPlayer.getInstance().play();
    }

    public void setShowValue(int value) {
        setShowString("" +value);
    }
}
