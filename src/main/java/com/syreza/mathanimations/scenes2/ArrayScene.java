/*
 * Animates multiplying a fraction by a fraction, or dividing one by a whole number, on a pie of
 * sectors with numbered cells. The constructor builds every shape up front, many placed at x 600
 * and later slid left with moveToX. Each advance call then runs a fixed sequence of step.advance
 * gates that zoom and move those shapes. Operands whose numerators are not both 1 set complex.
 * That drops the pie and keeps only the fraction labels, so every pie step in advance is guarded
 * by !complex. The product is also shown in reduced form when its terms share a factor.
 */
package com.syreza.mathanimations.scenes2;

import android.widget.FrameLayout;

import com.syreza.mathanimations.board.MathUtils;
import com.syreza.mathanimations.geometry.Vector2;
import com.syreza.mathanimations.shapes.AngleMath;
import com.syreza.mathanimations.shapes.ColorDot;
import com.syreza.mathanimations.shapes.FractionLabel;
import com.syreza.mathanimations.shapes.SpokeContainer;
import com.syreza.mathanimations.shapes.TransformContainer;
import com.syreza.mathanimations.shapes.TransformedLabel;

import java.util.Locale;

/**
 * 分数乘法（分数除以整数）
 */
public class ArrayScene extends BaseScene {

    /**
     * Grey disc built 768 units right of the start point and slid back in the second step; it
     * exists only when the scene is not complex.
     */
    ColorDot background;
    TransformedLabel operatorSign;
    TransformedLabel divisorLabel;
    FractionLabel groupsBox;
    TransformedLabel equalsSign;
    /**
     * Fixed at 100 slots, so a simple scene needs a times b to be at most 100; a larger product
     * would index past the end in the constructor loops.
     */
    TransformedLabel[] cellLabels = new TransformedLabel[100];
    AngleMath[] sectors = new AngleMath[100];
    /**
     * Only slot 0 is ever filled, holding the 1/groupCount marker; advance reaches it with a loop
     * bound of 1 or a null check.
     */
    FractionLabel[] arcMarkers = new FractionLabel[100];
    TransformContainer rowTicks;
    TransformContainer colTicks;


    /**
     * c times d, the product's numerator.
     */
    int totalCount;
    int groupCount;
    int groupSize;
    /**
     * a times b, the product's denominator and, in the simple case, the number of numbered cells.
     */
    int cellCount;

    Vector2 center = new Vector2();
    /**
     * True when c or d differs from 1; such scenes show only the fraction labels.
     */
    boolean complex;

    boolean multiply;

    int firstFactor;
    int secondFactor;

    FractionLabel firstFactorBox;
    FractionLabel expressionBox;
    AngleMath ring;
    FractionLabel reducedBox;
    int rows;

    FractionLabel productBox;

    /**
     * Defaults to multiplication.
     */
    public ArrayScene(FrameLayout frameLayout, int a, int b, int c, int d, Vector2 startPoint, int transparency) {
        this(frameLayout, a, b, c, d, startPoint, transparency, true);
    }

    /**
     * a and b are denominators and c and d numerators, so the scene shows c/a times d/b, or c/a
     * divided by b. A zero a or b is replaced by 1 before any division, and transparency becomes
     * the fill colour of the first sector.
     */
    public ArrayScene(FrameLayout frameLayout, int a, int b, int c, int d, Vector2 startPoint, int transparency, boolean multiply) {
        super(frameLayout);

        startPoint = startPoint.copy();
        this.multiply = multiply;

        if (a == 0) a = 1;
        if (b == 0) b = 1;

        if (c != 1 || d != 1) {
            complex = true;
        }

        float y = startPoint.y;

        firstFactor = c;
        secondFactor = d;
        rows = firstFactor;
        totalCount = firstFactor * secondFactor;

        groupCount = a;
        groupSize = b;
        cellCount = groupCount * groupSize;

        center.setFrom(startPoint);
        //陈列
        if (complex) {
            // Lifts the whole label row by 85 units in complex scenes, which have no pie above it.
            y -= 85.f;
        }
        // The temporary +768 shift places the background off to the right, and advance later
        // slides it back by -768; x is restored right after.
        startPoint.x += 768;

        if (!complex) {
            background = new ColorDot(startPoint, 140, 1);
            background.setColor(0xDDDDDD); //淡灰色
            addChild(background);
        }
        startPoint.x -= 768;

        if (!complex) {
            //每个小格子
            for (int i = 0; i < groupCount; i++) {
                Vector2 ringCenter = makePoint(startPoint.x + 70, y);
                // Sector i starts at 360*i/groupCount degrees and spans one group: with 4 groups,
                // sector 2 covers 180 to 270.
                sectors[i] = new AngleMath(startPoint, ringCenter, 360.0f * i / groupCount, 360.0f / groupCount, 70, 0);
                sectors[i].setShowLine(false);
                addChild(sectors[i]);
            }
            //分组数字
            final int radius = 70;
            for (int i = 0; i < groupCount; i++) {
                float x = (float) (radius * cos(PI * 2.0 * i / groupCount + (PI * 2.0 * 0.5 / groupCount)) * sin(groupCount));
                float y2 = (float) (radius * sin(PI * 2.0 * i / groupCount + (PI * 2.0 * 0.5 / groupCount)) * sin(groupCount));
                // Only the first group gets a 1/groupCount marker, although the position is
                // computed for every i.
                if (i == 0) {
                    arcMarkers[i] = new FractionLabel(1, groupCount, makePoint(startPoint.x + x, startPoint.y + y2), 0.f, 20.f);
                    addChild(arcMarkers[i]);
                }
            }
        }

        if (multiply) {
            operatorSign = new TransformedLabel("×", makePoint(600, y + 122));
        } else {
            operatorSign = new TransformedLabel("÷", makePoint(600, y + 122));
        }
        // Exactly one of groupsBox and divisorLabel is built, which is why advance null-checks
        // both.
        if (multiply) {
            groupsBox = new FractionLabel(secondFactor, groupSize, makePoint(600, y + 125), 1, 30);
            addChild(groupsBox);
        } else {
            divisorLabel = new TransformedLabel(MathUtils.longToString(groupSize), makePoint(600, y + 125), 1.f);
            addChild(divisorLabel);
            divisorLabel.setFontSize(40);
        }
        equalsSign = new TransformedLabel("=", makePoint(600, y + 122));

        operatorSign.setFontSize(30);
        equalsSign.setFontSize(30);
        addChild(operatorSign);
        addChild(equalsSign);

        //因数与积
        firstFactorBox = new FractionLabel(rows, groupCount, makePoint(center.x, y + 125), 0, 30);
        addChild(firstFactorBox);
        // Unreduced product cd/ab: for 2/3 × 3/4 this is 6/12.
        productBox = new FractionLabel(totalCount, cellCount, makePoint(600, y + 125), 1, 30);
        addChild(productBox);

        //约分式子
        int div = MathUtils.gcd(totalCount, cellCount);
        // The reduced form exists only when the terms share a factor. 6/12 has gcd 6 and gives
        // 1/2, while 2/15 makes no reducedBox, and advance then skips the reduction steps.
        if (div > 1) {
            reducedBox = new FractionLabel(totalCount / div, cellCount / div, makePoint(240, y + 125), 0, 30);
            addChild(reducedBox);
        }

        String expr1 = String.format(Locale.US, "%d %s %d", groupCount, "×", groupSize);
        String expr2;
        if (multiply) {
            expr2 = String.format(Locale.US, "%d %s %d", firstFactor, "×", secondFactor);
        } else {
            expr2 = String.format(Locale.US, "%d", firstFactor);
        }
        // Shows the working as a stacked fraction with the numerator terms over the denominator
        // terms, for example "2 × 3" over "3 × 4".
        expressionBox = new FractionLabel(expr2, expr1, makePoint(600, y + 125), 1, 30);
        addChild(expressionBox);

        if (!complex) {
            // In the simple case c and d are 1, so totalCount is 1 and only sector 0 gets the red
            // outline and the transparency fill.
            for (int i = 0; i < totalCount; i++) {
                sectors[i].setColor(0xFF0000);
                sectors[i].setFillColor(transparency);
            }
            /**
             * 数字
             */
            float numbersize = 20;
            // Shrinks labels on crowded pies: 30 cells give a size of 20*15/30 = 10.
            if (cellCount > 15) {
                numbersize = (float) (20 * (15.0 / cellCount));
            }
            for (int i = 0; i < cellCount; i++) {
                float x = (float) (70 * cos(PI * 2.0 * i / cellCount + (PI * 2.0 * 0.5 / cellCount)) * sin(cellCount));
                float y2 = (float) (70 * sin(PI * 2.0 * i / cellCount + (PI * 2.0 * 0.5 / cellCount)) * sin(cellCount));
                // Labels restart at 1 in each group: with groupSize 3, cell 4 reads 2.
                int xTerm = i % groupSize;
                cellLabels[i] = new TransformedLabel(MathUtils.longToString(xTerm + 1), makePoint(startPoint.x + x, startPoint.y + y2), 0);

                // The colour cycles by group index: red and green when groupCount is even, or red,
                // green and blue when it is odd, made by shifting 0xFF0000 right 8 bits per step.
                // Cell 4 with groupSize 3 is in group 1 and turns 0x00FF00.
                int yTerm = i / groupSize;
                if (groupCount % 2 == 0) {
                    yTerm = yTerm % 2;
                } else {
                    yTerm = yTerm % 3;
                }

                cellLabels[i].setColor(0xFF0000 >> (yTerm * 8));
                cellLabels[i].setFontSize(numbersize);
            }


            /**
             * 高亮扇形
             */
            Vector2 markCenter = makePoint(startPoint.x + 70, y);
            // Highlight slice one cell wide, with the angle from int division: 12 cells give 30
            // degrees.
            ring = new AngleMath(startPoint, markCenter, 0, 360 / cellCount, 70, 0);
            ring.setShowLine(false);
            addChild(ring);
            ring.setFillColor(0xFFFF00);
            ring.setColor(0xFF0000);


            for (int i = 0; i < cellCount; i++) {
                addChild(cellLabels[i]);
            }

            // rowTicks draws one spoke per group and colTicks one per cell; advance switches
            // between them.
            rowTicks = new SpokeContainer(startPoint, groupCount, 0, 70);
            addChild(rowTicks);

            colTicks = new SpokeContainer(startPoint, cellCount, 0, 70);
            addChild(colTicks);
        }

    }

    @Override
    public String getName() {
        // Built from the stored operands: a=3, b=4, c=2, d=3 gives "2/3  ×  3/4", or "2/3  ÷ 4"
        // when dividing.
        String text;
        if (multiply) {
            text = String.format(Locale.US, "%d/%d" + " " + " × " + " %d/%d", firstFactor, groupCount, secondFactor, groupSize);
        } else {
            text = String.format(Locale.US, "%d/%d" + " " + " ÷ %d", firstFactor, groupCount, groupSize);
        }
        return text;
    }

    @Override
    public float advance(float dt) {

        // After step.init(dt) the gates below are evaluated in order on every call. Each
        // step.advance reserves a span of the given length, and a block runs when its call returns
        // a positive value.
        updateChildren();

        step.init(dt);

        //一排盘子
        if (step.advance(100.f) > 0) {
            firstFactorBox.moveToX(toPixels(center.x));
            firstFactorBox.applyZoom(1.f);
        }

        // && short-circuits here, so complex scenes never call step.advance and the pie steps take
        // no time for them.
        if (!complex && step.advance(100.f) > 0) {
            background.translateBy(toPixels(-768), 0);
        }

        if (!complex && step.advance(100.f) > 0) {
            for (int i = 0; i < groupCount; i++) {
                sectors[i].applyZoom(1);
            }
            rowTicks.applyZoom(1);
        }

        /**
         * 平均分
         */
        if (!complex && step.advance(100.f) > 0) {
            // The bound is 1 because only arcMarkers[0] exists.
            for (int i = 0; i < 1; i++) {
                arcMarkers[i].applyZoom(1);
            }
        }

        if (step.advance(100.f) > 0) {
            firstFactorBox.moveToX(toPixels(80));
        }

        // Slides in whichever second operand was built.
        if (step.advance(100.f) > 0) {
            operatorSign.moveToX(toPixels(120));
            if (groupsBox != null) {
                groupsBox.moveToX(toPixels(160));
            }
            if (divisorLabel != null) {
                divisorLabel.moveToX(toPixels(160));
            }
        }

        /**
         * 每盘一个数
         */
        if (!complex && step.advance(100.f) > 0) {
            // Switches from the group spokes to the cell spokes.
            colTicks.applyZoom(1);
            rowTicks.applyZoom(0);
        }

        if (!complex && step.advance(100.f) > 0) {
            // totalCount is 1 in the simple case, so this re-shows sector 0 while the 1/groupCount
            // marker disappears.
            for (int i = 0; i < totalCount; i++) {
                sectors[i].applyZoom(1);
            }
            for (int i = 0; i < 1; i++) {
                arcMarkers[i].applyZoom(0);
            }
        }

        // When labels were never built, step.advance is not called, so this step is left out of the
        // timeline.
        if (cellLabels[0] != null && step.advance(100.f) > 0) {
            for (int i = 0; i < cellCount; i++) {
                cellLabels[i].applyZoom(1);
            }
            colTicks.applyZoom(1);
            rowTicks.applyZoom(0);
        }


        /**
         * 求和
         */
        if (step.advance(100.f) > 0) {
            equalsSign.moveToX(toPixels(200));
        }

        // Shrinks the group sectors to half size and shows the one-cell highlight in their place.
        if (!complex && step.advance(200.f) > 0) {
            for (int i = 0; i < groupCount; i++) {
                sectors[i].applyZoom(0.5f);
            }
            ring.applyZoom(1);
        }

        if (step.advance(300.f) > 0) {
            expressionBox.moveToX(toPixels(260));
            // Putting !complex in the loop condition keeps the loop away from cellLabels, which
            // are null in complex scenes.
            for (int i = 0; !complex && i < cellCount; i++) {
                cellLabels[i].applyZoom(0);
            }
        }

        if (step.advance(300.f) > 0) {
            // Only index 0 can hold a marker, hence the null check.
            for (int i = 0; !complex && i < groupCount; i++) {
                sectors[i].applyZoom(0.06f);
                if (arcMarkers[i] != null) {
                    //平均分
                    arcMarkers[i].applyZoom(0);
                }
            }
            expressionBox.applyZoom(0);
            productBox.moveToX(toPixels(240));
        }

        /**
         * 约分
         */
        if (reducedBox != null) {
            if (step.advance(100.f) > 0) {
                productBox.applyZoom(0);
            }
            if (step.advance(100.f) > 0) {
                reducedBox.applyZoom(1);
            }
        }

        // The value of the last gate is returned to the caller.
        return step.advance(100.f);
    }
}
