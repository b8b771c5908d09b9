/*
 * Shows a prompt made of an arrow and a yellow text label, and the label can also hold a formula
 * option. reset builds a fresh arrow and drops any old label, and showPrompt and showMessage
 * replace the label. showOption draws a formula inside the current label, so showPrompt must run
 * first. advance moves the arrow 768 units left, zooms the label and lifts it by 106. Once
 * finished is set, it also passes durationMs to step.advance before the last phase.
 */
package com.syreza.mathanimations.scenes2;

import android.widget.FrameLayout;
import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.board.MathUtils;
import com.syreza.mathanimations.geometry.FormulaView;
import com.syreza.mathanimations.geometry.Vector2;
import com.syreza.mathanimations.shapes.Arrow;
import com.syreza.mathanimations.shapes.TransformedLabel;

public class PromptScene extends BaseScene {
    private float screenWidth = 768f;

    Arrow arrow;
    TransformedLabel promptLabel;
    public int durationMs;
    public boolean finished;

    public PromptScene(FrameLayout context) {
        super(context);

        // reset(false) builds the first arrow, so arrow is not null after construction.
        reset(false);

        durationMs = 2500;
    }

    @Override
    public float advance(float time) {
        updateChildren();
        step.init(time);

        float totalPercent = 0;

        // Both branches apply the same moves to the arrow and label; only the finished branch
        // checks promptLabel for null and adds the held phases.
        if (!finished) {
            arrow.translateBy(toPixels(-screenWidth), 0);

            promptLabel.applyZoom(0);
            promptLabel.translateBy(0f, -toPixels(106f));

            arrow.applyZoom(0f);
        } else {
            if (promptLabel != null) {
                promptLabel.applyZoom(0);
                promptLabel.translateBy(0f, -toPixels(106f));
            }

            arrow.applyZoom(0f);
            arrow.translateBy(toPixels(-screenWidth), 0);

            // keep the finished prompt on screen for durationMs
            step.advance(durationMs);
            step.advance(100);
        }

        totalPercent = (float)step.advance(100);
        return totalPercent;
    }

    public void showPrompt(String text, float fontSize) {
        // The old label is removed from both the child list and the container view, so replacing a
        // prompt does not stack a second label.
        if (promptLabel != null) {
            removeChild(promptLabel);

            container.removeView(promptLabel);
        }

        promptLabel = new TransformedLabel(text, new Vector2(160f, 106f), 1f);
        promptLabel.setColor(0xffff00);
        // The font size comes from fitTextSize applied to the label's shown text, with 300 and 40.
        float fitFontSize = MathUtils.fitTextSize(promptLabel.getDisplayText(), 300f, 40f);
        promptLabel.setFontSize(fitFontSize);

        addChild(promptLabel);
    }

    public void reset(boolean tipTop) {
        Vector2 startPos, endPos;

        // Both arrows run along y 220. tipTop gives 80 to 250, a span of 170 units; otherwise the
        // arrow runs 33 to 283, a span of 250.
        if (tipTop) {
            startPos = MathConfig.point(80f, 220f);
            endPos = MathConfig.point(80f + 250f - 80f, 220f);
        } else {
            startPos = MathConfig.point(33f, 220f);
            endPos = MathConfig.point(33f + 250f, 220f);
        }

        // A scene reset again takes its old arrow and label off before it starts afresh.
        if (arrow != null) {
            removeChild(arrow);
            container.removeView(arrow);
        }
        arrow = new Arrow(startPos, endPos);
        addChild(arrow);

        if (promptLabel != null) {
            removeChild(promptLabel);
            container.removeView(promptLabel);
        }
        promptLabel = null;
        finished = false;
    }

    public void showOption(String option) {
        option = MathConfig.convertSymbols(option);
        FormulaView optionFormula = new FormulaView(MathConfig.activity, makeLine(0, 0, toPixels(
                250f), toPixels(120f)));
        optionFormula.looping = true;
        optionFormula.minWidth = toPixels(36f);
        optionFormula.textColor2 = 0xffffff00;
        optionFormula.setMyText(option);

        promptLabel.addView(optionFormula, new FrameLayout.LayoutParams(FrameLayout.LayoutParams
                .MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // center the formula horizontally, a third of the way down
        promptLabel.baseBounds.copyFrom(optionFormula.bounds);
        // bounds is copied from baseBounds, so baseBounds must be set first; after both copies,
        // both match the formula's bounds.
        promptLabel.bounds.copyFrom(promptLabel.baseBounds);
        // Both offsets use MathConfig.screenWidth. With a width of 1080 and a formula 400 by 120,
        // the translation is (340, about 300).
        promptLabel.baseMatrix.setTranslate(MathConfig.screenWidth * 0.5f - promptLabel.bounds.getWidth()/2,
                MathConfig.screenWidth * 0.3333f-promptLabel.bounds.getHeight()/2);
    }

    /**
     * Passes a fixed size of 32 to showPrompt.
     */
    public void showMessage(String message) {
        showPrompt(message, 32f);
    }
}
