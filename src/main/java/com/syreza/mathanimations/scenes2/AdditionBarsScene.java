/*
 * Animates an addition shown as coloured bars, numbered from 1 up to the total, and then shows
 * that the sum stays the same when the two groups swap. The constructor lays countA bars of one
 * colour and then countB of the other along one row, with a brace and count label under each
 * group. Count and block labels start 768 units to the right. advance reveals the row a + b =
 * total one phase at a time. Unless hideSum is set, it then moves the bars, numbers, braces and
 * block labels down and turns them half a circle, and replaces the concrete equation with a + b =
 * b + a.
 */
package com.syreza.mathanimations.scenes2;

import android.widget.FrameLayout;
import com.syreza.mathanimations.board.MathUtils;
import com.syreza.mathanimations.geometry.ColorValue;
import com.syreza.mathanimations.geometry.Vector2;
import com.syreza.mathanimations.shapes.Arc;
import com.syreza.mathanimations.shapes.ColorDot;
import com.syreza.mathanimations.shapes.TransformedLabel;

public class AdditionBarsScene extends BaseScene {

    /**
     * Each array has 20 slots, and numberLabels is indexed by bar number, so countA + countB must
     * be at most 20.
     */
    ColorDot[] barsA = new ColorDot[20];
    ColorDot[] barsB = new ColorDot[20];
    TransformedLabel[] numberLabels = new TransformedLabel[20];
    TransformedLabel sumLabelA, sumLabelB, countLabelA, countLabelB, totalLabel, totalLabelSmall, equalsLabel, plusLabel, plusBlockLabel;
    Arc braceA, braceB;
    TransformedLabel labelBlockA, labelBlockB, equationLabel, commutativeLabel;

    int countA, countB, total;
    String textA, textB, textTotal;
    float centerX;
    boolean compact;

    public boolean hideSum;

    public AdditionBarsScene(FrameLayout context, int numberA, int numberB, int colorOrder) {
        super(context);

        countA = numberA;
        countB = numberB;
        total = countA + countB;

        for (int i = 0; i < 20; i++) {
            barsA[i] = null;
            barsB[i] = null;
        }

        // with many bars the spacing shrinks so that all of them fit into 300 units
        compact = total > 8;
        // For example, a total of 12 gives a width of 300/12 = 25, while a total of 8 or fewer
        // keeps the width at 35.
        float barWidth = 35f;
        if (compact) {
            barWidth = 300f / (float) total;
        }
        if (barWidth > 35f) {
            barWidth = 35f;
        }
        // This centres the row on x 160. A total of 12 at width 25 gives (320 - 275)/2 = 22.5, so
        // the bars run from 22.5 to 297.5; a total of 5 at width 35 gives bars from 90 to 230.
        float startX = (320f - barWidth * (float)(total - 1))/2f;
        float xCur = startX;

        float lineY = 85f;

        ColorValue colorA;
        ColorValue colorB;
        int myOrder = colorOrder;
        // An even colorOrder makes group A red and group B green; an odd one swaps the two
        // colours.
        if (myOrder % 2 == 0) {
            colorA = MathUtils.redDrawable();
            colorB = MathUtils.greenDrawable();
        } else {
            colorA = MathUtils.greenDrawable();
            colorB = MathUtils.redDrawable();
        }
        colorOrder++;


        // Both loops share the cursor xCur, so group B continues right after A, and its labels are
        // numbered from countA+1 upwards.
        for (int i = 0; i < countA; i++) {
            barsA[i] = new ColorDot(makePoint(xCur, lineY), 30f, 0f);
            barsA[i].setColor(0x00ff0000);
            addChild(barsA[i]);

            numberLabels[i] = new TransformedLabel(MathUtils.longToString((long)(i+1)), makePoint(xCur, lineY), 0);
            if (compact) {
                // In compact rows, the number font and the bar zoomLevel both shrink by
                // barWidth/35; at a width of 25 the font becomes about 14.3.
                numberLabels[i].setFontSize(20f * (barWidth/35f));
            }
            addChild(numberLabels[i]);

            xCur += barWidth;

            barsA[i].setColorValue(colorA, toPixels(30f));
            if (compact) {
                barsA[i].zoomLevel = barWidth/35f;
            }
        }

        for (int i = 0; i < countB; i++) {
            barsB[i] = new ColorDot(makePoint(xCur, lineY), 30f, 0f);
            barsB[i].setColor(0x000000ff);
            addChild(barsB[i]);

            numberLabels[countA + i] = new TransformedLabel(MathUtils.longToString((long)(countA + i+1)), makePoint(xCur, lineY), 0);
            if (compact) {
                numberLabels[countA + i].setFontSize(20f * (barWidth/35f));
            }
            addChild(numberLabels[countA + i]);

            xCur += barWidth;

            barsB[i].setColorValue(colorB, toPixels(30f));
            if (compact) {
                barsB[i].zoomLevel = barWidth/35f;
            }
        }

        textA = MathUtils.longToString(countA);
        textB = MathUtils.longToString(countB);
        textTotal = MathUtils.longToString(total);

        float labelY = lineY/2f - 10f;
        countLabelA = new TransformedLabel(textA, makePoint(768f, labelY), 1);
        countLabelB = new TransformedLabel(textB, makePoint(768f, labelY), 1);
        totalLabel = new TransformedLabel(textTotal, makePoint(768f, labelY));

        float totalSmallY = lineY + 50f;
        if (countA != 0 || countB != 0) {
            totalLabelSmall = new TransformedLabel(textTotal, makePoint(768f, totalSmallY));
        }

        plusLabel = new TransformedLabel("+", makePoint(768f, labelY));
        equalsLabel = new TransformedLabel("=", makePoint(768f, labelY));

        addChild(countLabelA);
        addChild(countLabelB);
        addChild(totalLabel);
        addChild(totalLabelSmall);
        addChild(plusLabel);
        addChild(equalsLabel);

        countLabelA.setFontSize(38f);
        countLabelB.setFontSize(38f);
        totalLabel.setFontSize(38f);
        // With no bars at all there is no small total.
        if (totalLabelSmall != null) {
            totalLabelSmall.setFontSize(26f);
        }
        plusLabel.setFontSize(38f);
        equalsLabel.setFontSize(38f);

        // xCur ends at startX + total * barWidth, so centerX is the midpoint between the first and
        // last bar, which works out to 160 for any total.
        centerX = (xCur - startX - barWidth)/2f + startX;

        if (countA == 0) {
        }

        // Each brace is centred between the first and last bar of its group, with radius half that
        // distance. With 3 + 2 bars at width 35, braceA sits at x 125 with r 35 and braceB at x
        // 212.5 with r 17.5. A group of one bar gets radius 0.
        braceA = new Arc(makePoint((countA * barWidth - barWidth)/2f + startX, lineY + 25f), (countA * barWidth - barWidth)/2f);
        braceB = new Arc(makePoint(countA * barWidth + startX + (countB * barWidth - barWidth)/2f, lineY + 25f), (countB * barWidth - barWidth)/2f);

        addChild(braceA);
        addChild(braceB);

        float labelXa = (countA * barWidth - barWidth)/2f + startX;
        float labelXb = countA * barWidth + startX + (countB * barWidth - barWidth)/2f;

        // Each block label takes its brace's x plus 768, so the -768 moves in advance land it
        // under its brace.
        labelBlockA = new TransformedLabel(textA, makePoint(768f + labelXa, lineY + 45f));
        labelBlockB = new TransformedLabel(textB, makePoint(768f + labelXb, lineY + 45f));
        labelBlockB.setColor(0xffff00);

        addChild(labelBlockA);
        addChild(labelBlockB);

        addChild(sumLabelA);
        addChild(sumLabelB);

        plusBlockLabel = new TransformedLabel("+", makePoint(768f + (labelXb+labelXa)/2f, lineY + 45f));
        addChild(plusBlockLabel);

        // The text is built by string concatenation, so counts 3 and 2 give 3 + 2 = 2 + 3. The
        // label starts 768 to the right at y 280 and later moves to x 160, where commutativeLabel
        // sits.
        equationLabel = new TransformedLabel(countA + " + " + countB + " = " + countB + " + " + countA,
                makePoint(768f + 160f, lineY + 195f));

        addChild(equationLabel);

        commutativeLabel = new TransformedLabel("a + b = b + a", makePoint(160f, lineY + 195f), 0f);
        addChild(commutativeLabel);

        equationLabel.setFontSize(38f);
        commutativeLabel.setFontSize(38f);
    }

    @Override
    public float advance(float time) {
        updateChildren();
        step.init(time);

        float totalPercent = 0;

        // The top row fills in slots 53 apart: a at 53, + at 106, b at 159, = at 212 and the total
        // at 265. Each group of bars grows in right after its count.
        if (step.advance(100) > 0) {
            countLabelA.moveToX(toPixels(1f * 53f));
        }

        if (step.advance(300) > 0) {
            for (int i = 0; i < countA; i++) {
                barsA[i].applyZoom(1f);
                numberLabels[i].applyZoom(1f);
            }
        }

        if (step.advance(200) > 0) {
            braceA.applyZoom(1f);
            labelBlockA.translateBy(toPixels(-768f), 0);
        }

        if (step.advance(100) > 0) {
            plusLabel.moveToX(toPixels(2f * 53f));
        }

        if (step.advance(100) > 0) {
            countLabelB.moveToX(toPixels(3f * 53f));
        }

        if (step.advance(300) > 0) {
            for (int i = 0; i < countB; i++) {
                barsB[i].applyZoom(1f);
                numberLabels[countA + i].applyZoom(1f);
            }
        }

        if (step.advance(200) > 0) {
            braceB.applyZoom(1f);
            labelBlockB.translateBy(toPixels(-768f), 0);
        }

        if (step.advance(200) > 0) {
            plusBlockLabel.translateBy(toPixels(-768f), 0);
        }

        if (step.advance(200) > 0) {
            equalsLabel.moveToX(toPixels(4f * 53f));
        }

        if (step.advance(200) > 0) {
            for (int i =0; i < (countA + countB); i++) {
                numberLabels[i].applyZoom(0.8f);
            }
        }

        if (step.advance(200) > 0) {
            totalLabel.moveToX(toPixels(5f * 53f));
        }

        // With hideSum set, the scene ends once the total is shown, with no swap and no equations.
        if (!hideSum) {
            if (step.advance(400) > 0) {
                // Moving down 135 puts the bar row at y 220, the height of the turning point
                // below, so the row stays on one line after the turn.
                translate(0, toPixels(135f));
            }

            if (step.advance(700) > 0) {
                // A half turn about (160, 220) maps x to 320 - x. With 3 + 2 bars, the A bars at
                // 90, 125 and 160 go to 230, 195 and 160, so the B group now sits on the left.
                moveTo(makePoint(toPixels(160f), toPixels(220f)), 180);
            }

            if (step.advance(200) > 0) {
                equationLabel.moveToX(toPixels(160f));
            }

            // The concrete equation shrinks away, and the general form at the same place grows in.
            if (step.advance(300) > 0) {
                equationLabel.applyZoom(0f);
            }

            if (step.advance(400) > 0) {
                commutativeLabel.applyZoom(1f);
            }
        }

        totalPercent = (float)step.advance(100);
        return totalPercent;
    }

    /**
     * Null slots past the bar counts are skipped. The count labels of the top row are not
     * included, so that row stays put while the bars turn.
     */
    void moveTo(Vector2 position, float angleInDegrees) {
        for (int i = 0; i < 20; i++) {
            if (barsA[i] != null) {
                barsA[i].rotateAround(position, angleInDegrees);
            }

            if (barsB[i] != null) {
                barsB[i].rotateAround(position, angleInDegrees);
            }

            if (numberLabels[i] != null) {
                numberLabels[i].rotateAround(position, angleInDegrees);
            }
        }

        braceA.rotateAround(position, angleInDegrees);
        braceB.rotateAround(position, angleInDegrees);

        labelBlockA.rotateAround(position, angleInDegrees);
        labelBlockB.rotateAround(position, angleInDegrees);

        plusBlockLabel.rotateAround(position, angleInDegrees);
    }

    /**
     * Moves the same shapes as moveTo; keep the two lists matching so the group stays together.
     */
    void translate(float x, float y) {
        for (int i = 0; i < 20; i++) {
            if (barsA[i] != null) {
                barsA[i].translateBy(x, y);
            }

            if (barsB[i] != null) {
                barsB[i].translateBy(x, y);
            }

            if (numberLabels[i] != null) {
                numberLabels[i].translateBy(x, y);
            }
        }

        braceA.translateBy(x, y);
        braceB.translateBy(x, y);

        labelBlockA.translateBy(x, y);
        labelBlockB.translateBy(x, y);

        plusBlockLabel.translateBy(x, y);
    }

}
