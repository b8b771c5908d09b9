/*
 * Animates adding two fractions. The constructor reduces each operand when that helps, finds a
 * common denominator, and builds the pie, numbered labels, spokes and fraction boxes. advance then
 * plays them through a fixed order of step.advance gates, moving and zooming those fields and
 * null-checking the ones that only some inputs create (primaryBox, extraBox, extraLabel,
 * simplifiedBox and the pie parts). The pie exists only when both numerators are 1 and both
 * denominators exceed 1; otherwise complex is set and only the labels animate. setAnswerVisible
 * enables the later moves that merge the pie and line the boxes up into the finished equation,
 * while the time for those steps is spent either way.
 */
package com.syreza.mathanimations.scenes2;

import android.annotation.SuppressLint;
import android.widget.FrameLayout;

import com.syreza.mathanimations.board.MathUtils;
import com.syreza.mathanimations.geometry.Vector2;
import com.syreza.mathanimations.shapes.AngleMath;
import com.syreza.mathanimations.shapes.ColorDot;
import com.syreza.mathanimations.shapes.FractionLabel;
import com.syreza.mathanimations.shapes.SpokeContainer;
import com.syreza.mathanimations.shapes.TransformedLabel;

/**
 * 分数加法
 */
@SuppressLint("DefaultLocale")
public class FractionSumScene extends BaseScene {

    /**
     * Operands as passed: getName prints numerator1/denominator1 + numerator2/denominator2, which
     * is d/b + c/a.
     */
    int denominator2;
    int numerator2;

    int denominator1;
    int numerator1;

    ColorDot background;
    FractionLabel primaryBox;
    FractionLabel sumBox;
    FractionLabel extraBox;
    FractionLabel extraLabel;
    TransformedLabel plusSign;
    TransformedLabel plusSignSecond;
    TransformedLabel equalsSign;
    FractionLabel resultBox;
    FractionLabel simplifiedBox;
    /**
     * Small yellow copy of the pie's fraction, drawn above the pie in simple scenes.
     */
    FractionLabel highlightBox;

    /**
     * 100 slots; sectorCount must not exceed that. The constructor gives labels one slot per slice
     * when leastCommonMultiple is larger.
     */
    TransformedLabel[] labels = new TransformedLabel[100];
    /**
     * Filled up to sectorCount; the later loops in advance scan all 100 slots and skip nulls.
     */
    AngleMath[] sectors = new AngleMath[100];
    SpokeContainer rowTicks;
    SpokeContainer colTicks;

    Vector2 center = new Vector2();

    /**
     * groupRows is the working second denominator (a after any reduction) and groupCols the
     * working first one; sumRows and sumCols are their numerators.
     */
    int groupRows;
    int groupCols;
    int sectorCount;
    /**
     * Common denominator of groupRows and groupCols; it is also the number of numbered labels and
     * of spokes in rowTicks.
     */
    int leastCommonMultiple;
    /**
     * Numerators rescaled to leastCommonMultiple; their sum is resultBox's numerator.
     */
    int scaledNumerator1;
    int scaledNumerator2;
    int sumRows;
    int sumCols;

    /**
     * Read by advance. extraStep runs the extra-group section even without extraBox, and
     * skipPrimary set to true forces the two-part opening even when there is no primaryBox.
     */
    public boolean extraStep;
    public boolean skipPrimary;
    boolean complex;
    /**
     * Starts false. While false, advance still spends the time of the answer steps but leaves the
     * shapes unmoved.
     */
    boolean answerVisible;

    /**
     * a and b are denominators and c and d numerators, shown as d/b + c/a; a zero a or b becomes
     * 1.
     */
    public FractionSumScene(FrameLayout frameLayout, int a, int b, int c, int d, Vector2 startPoint) {
        super(frameLayout);

        startPoint = startPoint.copy();

        if (a == 0) a = 1;
        if (b == 0) b = 1;
        // Only 1/a + 1/b with both denominators above 1 is drawn as a pie; anything else is
        // complex.
        if (c != 1 || d != 1 || a <= 1 || b <= 1) {
            complex = true;
        }

        center.setFrom(startPoint);
        //陈列
        float y = startPoint.y;
        if (complex) {
            // Complex scenes lift the label row by 75 units.
            y -= 75;
        }
        denominator2 = a;
        denominator1 = b;
        numerator2 = c;
        numerator1 = d;

        // 约分 numerator1/denominator1
        int k = minInt(denominator1, numerator1);
        int reducedDenominator1 = denominator1;
        int reducedNumerator1 = numerator1;
        for (int i = 2; i <= k; i++) {
            if (denominator1 % i == 0 && numerator1 % i == 0) {
                reducedDenominator1 = denominator1 / i;
                reducedNumerator1 = numerator1 / i;
            }
        }

        // 约分 numerator2/denominator2
        int limit = minInt(denominator2, numerator2);
        int reducedNumerator2 = numerator2;
        int reducedDenominator2 = denominator2;
        for (int i = 2; i <= limit; i++) {
            if (denominator2 % i == 0 && numerator2 % i == 0) {
                reducedDenominator2 = denominator2 / i;
                reducedNumerator2 = numerator2 / i;
            }
        }

        // 约分后两个分母的最小公倍数
        int product = reducedDenominator2 * reducedDenominator1;
        int reducedLcm = 1;
        while (true) {
            if (reducedLcm >= product) {
                reducedLcm = product;
                break;
            }
            if (reducedLcm % reducedDenominator2 == 0 && reducedLcm % reducedDenominator1 == 0) {
                break;
            }
            reducedLcm++;
        }
        // The first operand's reduced denominator is kept only if both its terms changed and that
        // denominator differs from reducedLcm; otherwise its original denominator is restored, and
        // d is left as passed.
        if (reducedDenominator1 != denominator1 && reducedNumerator1 != numerator1 && reducedLcm != denominator1) {
            d = reducedNumerator1;
        } else {
            reducedDenominator1 = denominator1;
        }
        // Same test for the second operand, which also gets primaryBox showing the unreduced c/a
        // before c and a are replaced. For 1/6 + 2/4, 2/4 reduces to 1/2 and the reducedLcm of 2
        // and 6 is 6, not 4, so primaryBox shows 2/4 and the sum goes on with 1/2.
        if (reducedDenominator2 != denominator2 && reducedNumerator2 != numerator2 && reducedLcm != denominator2) {
            primaryBox = new FractionLabel(true, c, a, makePoint(center.x, y + 125), 0, 30.f);
            c = reducedNumerator2;
            a = reducedDenominator2;
        }
        sumRows = c;
        sumCols = d;
        scaledNumerator1 = 1;
        scaledNumerator2 = 1;
        groupRows = a;
        groupCols = reducedDenominator1;
        sectorCount = a;
        // 检查LCM

        if (a % reducedDenominator1 == 0 || reducedDenominator1 % a == 0) {
            leastCommonMultiple = maxInt(a, reducedDenominator1);
        } else {
            leastCommonMultiple = groupRows * groupCols;
            for (int i = maxInt(a, reducedDenominator1); i < leastCommonMultiple; i++) {
                if (i % a == 0 && i % reducedDenominator1 == 0) {
                    leastCommonMultiple = i;
                    break;
                }
            }
            // A common denominator equal to the unreduced second denominator means reducing gained
            // nothing, so primaryBox is dropped and the original c/a is restored.
            if (leastCommonMultiple == denominator2) {
                primaryBox = null;
                sumRows = numerator2;
                groupRows = denominator2;
                sectorCount = denominator2;
            }
        }

        if (primaryBox != null) {
            addChild(primaryBox);
        }

        // Each numerator is scaled by the LCM over its denominator: for 1/2 and 1/6 with LCM 6,
        // this gives 3*1 = 3 and 1*1 = 1.
        scaledNumerator1 = (leastCommonMultiple / groupRows) * sumRows;
        scaledNumerator2 = (leastCommonMultiple / groupCols) * sumCols;

        plusSign = new TransformedLabel("+", makePoint(600, y + 122));
        // The second plus sign sits on the pie row and is built only when the pie exists.
        if (!complex) {
            plusSignSecond = new TransformedLabel("+", makePoint(600, y));
            addChild(plusSignSecond);
        }
        equalsSign = new TransformedLabel("=", makePoint(600, y + 122));

        addChild(plusSign);
        addChild(equalsSign);

        plusSign.setFontSize(30);
        equalsSign.setFontSize(30);

        //高亮选项
        if (!complex) {
            highlightBox = new FractionLabel(sumRows, sectorCount, makePoint(center.x - 56, y - 70), 0, 16);
            highlightBox.setColors(0xFFFF00, 0xFFFF00);
            highlightBox.setLineColor(0xFFFF00);
            addChild(highlightBox);
        }

        //桌子
        if (!complex) {
            background = new ColorDot(startPoint, 140, 0);
            background.setColor(0xDDDDDD); //淡灰色
            addChild(background);

            //盘子
            for (int i = 0; i < sectorCount; i++) {
                // Sector i spans 360/sectorCount degrees, starting at 360*i/sectorCount.
                Vector2 plateCenter = makePoint(startPoint.x + 70, y);
                sectors[i] = new AngleMath(startPoint, plateCenter, 360.0f * i / sectorCount, 360.0f / sectorCount, 70, 0);
                addChild(sectors[i]);
                sectors[i].setShowLine(false);
            }
        }

        // sumBox starts as the working second fraction, sumRows/sectorCount.
        sumBox = new FractionLabel(true, sumRows, sectorCount, makePoint(center.x, y + 125), 0, 30.f);
        //额外
        if (scaledNumerator1 > sumRows) {
            extraBox = new FractionLabel(scaledNumerator1, leastCommonMultiple, makePoint(center.x - 40, y + 125), 0, 30.f);
            String expr1 = String.format("  × %d", leastCommonMultiple / groupRows);
            String expr2 = String.format("  × %d", leastCommonMultiple / groupRows);
            extraLabel = new FractionLabel(expr2, expr1, makePoint(center.x + 25, y + 125), 0, 30.f);
        } else {
            extraBox = null;
            extraLabel = null;
        }
        //结果
        resultBox = new FractionLabel(scaledNumerator1 + scaledNumerator2, leastCommonMultiple, makePoint(600, y + 125), 1, 30.f);

        addChild(sumBox);
        if (extraBox != null) {
            addChild(extraBox);
        }

        if (extraLabel != null) {
            addChild(extraLabel);
        }

        addChild(resultBox);

        // sectors[0] exists only in simple scenes, hence the check here and in advance.
        if (sectors[0] != null) {
            sectors[0].setColor(0xFF0000);
        }

        if (!complex) {
            /**
             * 数字
             */
            float numberSize = 20;
            // Labels shrink past 15 parts: an LCM of 30 gives a size of 10.
            if (leastCommonMultiple > 15) {
                numberSize = (float) (20 * (15.0 / leastCommonMultiple));
            }
            // Grows the array when the LCM exceeds 100 so that every label has a slot; sectors
            // stays at 100.
            if (leastCommonMultiple > labels.length) {
                labels = new TransformedLabel[leastCommonMultiple];
            }
            for (int i = 0; i < leastCommonMultiple; i++) {
                float x = (float) ((int) (70 * cos(PI * 2.0 * i / leastCommonMultiple + (PI * 2.0 * 0.5 / leastCommonMultiple)) * computeScale(leastCommonMultiple)));
                float y2 = (float) ((int) (70 * sin(PI * 2.0 * i / leastCommonMultiple + (PI * 2.0 * 0.5 / leastCommonMultiple)) * computeScale(leastCommonMultiple)));
                // Labels count from 1 to groupSize within each of the groupRows groups: with LCM 6
                // and groupRows 2 they read 1 2 3 1 2 3.
                int groupSize = leastCommonMultiple / groupRows;
                int xTerm = i % groupSize;
                labels[i] = new TransformedLabel(MathUtils.longToString(xTerm + 1), makePoint(startPoint.x + x, startPoint.y + y2), 0);
                // Shifting 0xFF0000 right 8 bits per group gives red, then green, then blue; blue
                // appears only when groupRows is odd.
                int yTerm = i / groupSize;
                if (groupRows % 2 == 0) {
                    yTerm = yTerm % 2;
                } else {
                    yTerm = yTerm % 3;
                }
                labels[i].setColor(0xFF0000 >> (yTerm * 8));
                labels[i].setFontSize(numberSize);
                addChild(labels[i]);
            }
        }

        answerVisible = false;
        if (sectors[0] != null) {
            sectors[0].setFillColor(0xFFFF00);
        }

        /**
         * 简化算式
         */
        simplifiedBox = null;
        // Counting down from the sum, the first common divisor above 1 is the greatest: 4/6 stops
        // at 2 and gives 2/3. If there is none, simplifiedBox stays null and advance skips the
        // simplify steps.
        int s = scaledNumerator1 + scaledNumerator2;
        for (int j = s; j > 1; j--) {
            if (s % j == 0 && leastCommonMultiple % j == 0) {
                simplifiedBox = new FractionLabel(s / j, leastCommonMultiple / j, makePoint(240, y + 125), 0, 30.f);
                addChild(simplifiedBox);
                break;
            }
        }


        if (extraLabel != null) {
            extraLabel.finish();
        }

        sumBox.clear();

        if (!complex) {
            // rowTicks has one spoke per common-denominator part and colTicks one per sector.
            rowTicks = new SpokeContainer(startPoint, leastCommonMultiple, 0, 70.f);
            addChild(rowTicks);

            colTicks = new SpokeContainer(startPoint, sectorCount, 0, 70.f);
            addChild(colTicks);
        }
    }

    @Override
    public String getName() {
        return String.format("%d/%d  +  %d/%d", numerator1, denominator1, numerator2, denominator2);
    }

    @Override
    public float advance(float dt) {

        updateChildren();

        step.init(dt);

        // Without primaryBox, and unless skipPrimary is set, a single 100 step shows sumBox.
        // Otherwise a 200 step shows the background and primaryBox, then a 300 step swaps
        // primaryBox for sumBox.
        if (!skipPrimary && !hasPrimaryBox()) {
            //显示合并盘子
            if (step.advance(100.f) > 0) {
                sumBox.applyZoom(1);
                if (background != null) {
                    background.applyZoom(1);
                }

                if (answerVisible) {
                    plusSign.moveToX(toPixels(160));
                }
            }
        } else {
            /**
             * 显示分盘子
             */
            if (primaryBox != null) {
                if (step.advance(200.f) > 0) {
                    if (background != null) {
                        background.applyZoom(1);
                    }
                    if (primaryBox != null) {
                        primaryBox.applyZoom(1);
                    }
                    if (answerVisible) {
                        plusSign.moveToX(toPixels(160));
                    }
                }
            } else {
                if (step.advance(200.f) > 0) {
                    if (background != null) {
                        background.applyZoom(1);
                    }
                    if (answerVisible) {
                        plusSign.moveToX(toPixels(160));
                    }
                }
            }

            /**
             * 合并到同一盘
             */
            if (step.advance(300.f) > 0) {
                if (primaryBox != null) {
                    primaryBox.applyZoom(0);
                }
                sumBox.applyZoom(1);
            }
        }

        // Draws the pie sectors, the per-sector spokes and the yellow highlight fraction.
        if (step.advance(600.f) > 0) {
            for (int i = 0; i < sectorCount; i++) {
                if (sectors[i] != null) {
                    sectors[i].applyZoom(1);
                }
            }

            if (colTicks != null) {
                colTicks.applyZoom(1);
            }

            if (highlightBox != null) {
                highlightBox.applyZoom(1);
            }
        }

        // The return value is ignored, so this is a 300 pause.
        step.advance(300.f);
        /**
         * 额外的数平分
         */
        if (hasExtraGroups() || extraStep) {
            if (hasExtraGroups() && extraStep) {
                if (answerVisible) {
                    step.advance(800.f);
                }
            }
            if (extraBox != null) {
                // Switches to the finer spokes, shows the numbered labels and the ×k factor, and
                // shifts sumBox right by 50.
                if (step.advance(400.f) > 0) {
                    if (rowTicks != null) {
                        rowTicks.applyZoom(1);
                    }
                    if (colTicks != null) {
                        colTicks.applyZoom(0);
                    }
                    for (int i = 0; i < leastCommonMultiple; i++) {
                        if (labels[i] != null) {
                            labels[i].applyZoom(1);
                        }
                    }
                    if (extraLabel != null) {
                        extraLabel.applyZoom(1);
                    }

                    sumBox.moveBy(50);
                }

                if (step.advance(200.f) > 0) {
                    if (extraBox != null) {
                        extraBox.applyZoom(1);
                    }
                }
                // Hides the original fraction and the factor, leaving the scaled extraBox.
                if (step.advance(200.f) > 0) {
                    sumBox.applyZoom(0);
                    if (extraLabel != null) {
                        extraLabel.applyZoom(0);
                    }
                    if (extraBox != null) {
                        extraBox.applyZoom(1);
                    }
                }
            } else {
                // extraStep without extraBox only recentres sumBox, then pauses for 600.
                if (step.advance(200.f) > 0) {
                    sumBox.moveToX(toPixels(center.x));
                }
                step.advance(600.f);
            }
            if (hasExtraGroups() && extraStep) {
                if (!answerVisible) {
                    step.advance(800);
                }
            }
        } else {
            step.advance(100.f);
        }

        // Each remaining gate calls step.advance whatever answerVisible is, so hiding the answer
        // keeps the timing and only skips the motion.
        if (step.advance(100.f) > 0) {
            if (answerVisible) {
                equalsSign.moveToX(toPixels(280));
            }
        }

        // Keeps sector 0 only, hiding indices 1 to groupRows - 1.
        if (step.advance(100.f) > 0) {
            if (answerVisible) {
                for (int i = 1; i < groupRows; i++) {
                    if (sectors[i] != null) {
                        sectors[i].applyZoom(0);
                    }
                }
            }
        }

        if (step.advance(100.f) > 0) {
            // Keeps only the first group's labels: with LCM 6 and groupRows 2, labels 3 to 5 are
            // hidden.
            for (int i = leastCommonMultiple / groupRows; i < leastCommonMultiple; i++) {
                if (labels[i] != null) {
                    labels[i].applyZoom(0);
                }
            }
        }

        /**
         * 横着平分
         */
        if (rowTicks != null && step.advance(400.f) > 0) {
            if (answerVisible) {
                if (rowTicks != null) {
                    // Both spoke sets turn about rowTicks' centre by 360/groupCols degrees, which
                    // is 60 for groupCols 6.
                    rowTicks.rotateAround(rowTicks.getCenter(), 360.0f / groupCols);
                }
                if (colTicks != null) {
                    colTicks.rotateAround(rowTicks.getCenter(), 360.0f / groupCols);
                }
                // Covers every sector slot, and the labels still showing (the first slice's, below
                // 100); unfilled slots are null and skipped.
                for (int i = 0; i < 100; i++) {
                    AngleMath sector = sectors[i];
                    if (sector != null) {
                        sector.rotateAround(sector.getCenter(), 360.0f / groupCols);
                    }
                    TransformedLabel label = labels[i];
                    if (label != null) {
                        label.rotateAround(rowTicks.getCenter(), 360.0f / groupCols);
                    }
                }
            }
        }
        /**
         * 联合
         */

        if (rowTicks != null && step.advance(400.f) > 0) {
            if (answerVisible) {
                // Moves the pie parts to x 80 on the centre line, while labels are shifted 160
                // left instead, keeping their offsets from each other.
                rowTicks.moveTo(toPixels(80), toPixels(center.y));
                if (colTicks != null) {
                    colTicks.moveTo(toPixels(80), toPixels(center.y));
                }
                for (int i = 0; i < 100; i++) {
                    AngleMath sector = sectors[i];
                    if (sector != null) {
                        sector.moveTo(toPixels(80), toPixels(center.y));
                    }
                    if (labels[i] != null) {
                        labels[i].translateBy(toPixels(-160), 0);
                    }
                }
            }
        }

        if (step.advance(100.f) > 0) {
            if (answerVisible) {
                if (rowTicks != null) {
                    rowTicks.applyZoom(0);
                }
                if (colTicks != null) {
                    colTicks.applyZoom(0);
                }
            }
        }

        //下落
        if (step.advance(100.f) > 0) {
            // Places the equation: plus sign at 120, sumBox and extraBox at 160, equals sign at
            // 200 and resultBox at 240.
            if (answerVisible) {
                sumBox.moveToX(toPixels(160));

                if (extraBox != null) {
                    extraBox.moveToX(toPixels(160));
                }

                plusSign.moveToX(toPixels(120));
                equalsSign.moveToX(toPixels(200));
                resultBox.moveToX(toPixels(240));
            } else {
                if (extraBox != null) {
                    extraBox.moveToX(toPixels(80));
                }
                if (extraLabel != null) {
                    extraLabel.moveToX(toPixels(80));
                }
                if (extraBox != null) {
                    extraBox.moveToX(toPixels(80));
                }
            }
        }
        if (answerVisible) {
            // Swaps resultBox for simplifiedBox with a 200 pause in between.
            if (simplifiedBox != null) {
                if (step.advance(200.f) > 0) {
                    resultBox.applyZoom(0);
                }
                step.advance(200.f);
                if (step.advance(200.f) > 0) {
                    simplifiedBox.applyZoom(1);
                }
            }
        }

        return step.advance(100.f);
    }

    /**
     * Takes effect on the next advance call, which checks the flag in each answer step; it also
     * replaces the yellow fill given to sectors[0] in the constructor.
     */
    public void setAnswerVisible(boolean answerVisible) {
        this.answerVisible = answerVisible;
        if (sectors[0] != null) {
            sectors[0].setFillColor(255);
        }
    }

    /**
     * True when the working c/a needed scaling to the common denominator.
     */
    public boolean hasExtraGroups() {
        return extraBox != null;
    }

    public boolean hasPrimaryBox() {
        return primaryBox != null;
    }
}
