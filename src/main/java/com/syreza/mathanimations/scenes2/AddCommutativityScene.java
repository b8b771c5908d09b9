/*
 * Animates a number-line proof that a + b equals b + a. The constructor builds two arrowed
 * segments, four arcs and five labels placed 768 units right of where they end up. advance then
 * brings them in one phase at a time, each block gated by a step.advance call with a length, in
 * fixed order after step.init(time). Unless reversed is set, the a and b pieces are then moved
 * down and turned half a circle, so b comes before a, and the b + a and equation labels slide in.
 */
package com.syreza.mathanimations.scenes2;

import android.widget.FrameLayout;
import com.syreza.mathanimations.geometry.Vector2;
import com.syreza.mathanimations.shapes.Arc;
import com.syreza.mathanimations.shapes.Segment2;
import com.syreza.mathanimations.shapes.TransformedLabel;

public class AddCommutativityScene extends BaseScene {
    Arc leftArc;
    Arc rightArc;
    Arc topArc;
    Arc bottomArc;
    Segment2 leftLine;
    Segment2 rightLine;
    TransformedLabel labelA, labelB, labelSum, labelSumSwapped, labelEquation;

    float scale;
    boolean reversed;
    float baseY = 80f;

    public AddCommutativityScene(FrameLayout context, float duration, boolean reverse, int colorLeft, int colorRight) {
        super(context);

        // The -768 moves in advance bring these x values to 20, 200 and 300, so a spans 180 units
        // and b spans 100.
        final float lineY = baseY;
        final float leftX = 788f;
        final float middleX = 968f;
        final float rightX = 1068f;

        Vector2 leftPoint = makePoint(leftX, lineY);
        Vector2 middlePoint = makePoint(middleX, lineY);
        Vector2 rightPoint = makePoint(rightX, lineY);

        leftLine = new Segment2(leftPoint, middlePoint);
        leftLine.setRGB(nextRandom());
        leftLine.setLineW(10f);
        leftLine.enableHead();
        leftLine.setRGB(colorLeft);
        leftLine.enableTail();

        rightLine = new Segment2(middlePoint, rightPoint);
        rightLine.setRGB(nextRandom());
        rightLine.setLineW(10f);
        rightLine.enableHead();
        rightLine.enableTail();
        rightLine.setRGB(colorRight);

        // Each small arc is centred over its own segment, with radius half its length, 15 below
        // the line: the left arc sits at x 878 with r 90, and the right arc at x 1018 with r 50.
        Vector2 center = makePoint((leftPoint.x + middlePoint.x) / 2f, middlePoint.y / 2f + leftPoint.y / 2f + 15f);
        float r = (middlePoint.x - leftPoint.x) / 2f;
        leftArc = new Arc(center, r);
        Vector2 center2 = makePoint((rightPoint.x + middlePoint.x) / 2f, middlePoint.y / 2f + rightPoint.y / 2f + 15f);
        float r2 = (rightPoint.x - middlePoint.x) / 2f;
        rightArc = new Arc(center2, r2);

        // This arc spans 788 to 1068 (centre 928, r 140) and sits 15 above the line. The bottom
        // arc spans the same width and sits 115 below the line, at y 195.
        Vector2 center3 = makePoint((leftPoint.x + rightPoint.x) / 2f, leftPoint.y / 2f + rightPoint.y / 2f - 15f);
        float r3 = (rightPoint.x - leftPoint.x) / 2f;
        topArc = new Arc(center3, r3);

        Vector2 center4 = makePoint((leftPoint.x + rightPoint.x) / 2f, leftPoint.y / 2f + rightPoint.y / 2f + 15f + 100f);
        float r4 = (rightPoint.x - leftPoint.x) / 2f;
        bottomArc = new Arc(center4, r4);

        topArc.setRatio(1f);
        bottomArc.setRatio(1f);
        // the top arc spans the whole line and opens the other way
        topArc.setAngle(180f);

        addChild(leftLine);
        addChild(rightLine);

        addChild(leftArc);
        addChild(rightArc);
        addChild(topArc);
        addChild(bottomArc);

        Vector2 holderA = makePoint((leftPoint.x + middlePoint.x) / 2f, middlePoint.y / 2f + leftPoint.y / 2f + 35f);
        labelA = new TransformedLabel("a", holderA);
        Vector2 holderB = makePoint((rightPoint.x + middlePoint.x) / 2f, middlePoint.y / 2f + rightPoint.y / 2f + 35f);
        labelB = new TransformedLabel("b", holderB);

        // The sum labels start at x 600, and moveToX in advance moves them to x 160; their y
        // values of 45, 215 and 265 stack them above the line and then below it.
        Vector2 holderSum = makePoint(600f, leftPoint.y / 2f + rightPoint.y / 2f - 35f);
        labelSum = new TransformedLabel("a + b", holderSum);

        Vector2 holderSumSwapped = makePoint(600f, leftPoint.y / 2f + rightPoint.y / 2f + 35f + 100f);
        labelSumSwapped = new TransformedLabel("b + a", holderSumSwapped);

        Vector2 holderEquation = makePoint(600f, rightPoint.y / 2f + leftPoint.y / 2f + 25f + 160f);
        labelEquation = new TransformedLabel("a + b = b + a", holderEquation);
        labelEquation.setFontSize(48f);

        addChild(labelA);
        addChild(labelB);
        addChild(labelSum);
        addChild(labelSumSwapped);
        addChild(labelEquation);

        scale = duration;
        reversed = reverse;
    }

    @Override
    public float advance(float time) {
        updateChildren();
        step.init(time);

        float totalPercent = 0;

        // The left segment and its arc come in first, and the arc is finished before the a label
        // follows.
        if (step.advance(100) > 0) {
            leftLine.translateBy(toPixels(-768f), 0);
            leftArc.translateBy(toPixels(-768f), 0);
        }

        if (step.advance(100) > 0) {
            leftArc.finish();
            labelA.translateBy(toPixels(-768f), 0);
        }

        if (step.advance(100) > 0) {
            rightLine.translateBy(toPixels(-768f), 0);
            rightArc.translateBy(toPixels(-768f), 0);
        }

        if (step.advance(100) > 0) {
            rightArc.finish();
            labelB.translateBy(toPixels(-768f), 0);
            topArc.translateBy(toPixels(-768f), 0);
            bottomArc.translateBy(toPixels(-768f), 0);
        }

        if (step.advance(100) > 0) {
            topArc.finish();
        }

        if (step.advance(100) > 0) {
            labelSum.moveToX(toPixels(160f));
        }

        // When reversed is set, the swap, the bottom arc's finish and the moves of the b + a and
        // equation labels are all skipped.
        if (!reversed) {
            if (step.advance(300) > 0) {
                // Moving a and b down 100 puts the line at y 180, which is the height of the
                // turning point used below.
                translate(0, toPixels(100f));
            }

            // turn the a and b segments half a circle around the given point
            if (step.advance(500) > 0) {
                // A half turn about (160, 180) maps x to 320 - x. The a span 20..200 becomes
                // 120..300, and the b span 200..300 becomes 20..120, so b now comes first.
                rotateSegments(makePoint(toPixels(160f), toPixels(180f)), 180);
            }

            if (step.advance(100) > 0) {
                bottomArc.finish();
            }

            if (step.advance(100) > 0) {
                labelSumSwapped.moveToX(toPixels(160f));
            }

            if (step.advance(100) > 0) {
                labelEquation.moveToX(toPixels(160f));
            }
        }

        totalPercent = (float)step.advance(100);

        return totalPercent;
    }

    /**
     * Only the segments, their arcs and their labels turn. The top and bottom arcs and the sum
     * labels keep their places while a and b swap.
     */
    public void rotateSegments(Vector2 position, float angleInDegrees) {
        leftLine.rotateAround(position, angleInDegrees);
        rightLine.rotateAround(position, angleInDegrees);

        leftArc.rotateAround(position, angleInDegrees);
        rightArc.rotateAround(position, angleInDegrees);

        labelA.rotateAround(position, angleInDegrees);
        labelB.rotateAround(position, angleInDegrees);
    }

    /**
     * Moves the same shapes as rotateSegments. Keep the two lists matching, or a piece is left
     * behind when the segments turn.
     */
    public void translate(float x, float y) {
        leftLine.translateBy(x, y);
        rightLine.translateBy(x, y);

        leftArc.translateBy(x, y);
        rightArc.translateBy(x, y);

        labelA.translateBy(x, y);
        labelB.translateBy(x, y);
    }
}
