/*
 * Builds and animates a column addition of two decimal numbers. The constructor scales both inputs
 * to whole numbers with the same count of fractional digits. It then splits them into digit
 * arrays, least significant first, computes the carry into every column, and creates every label
 * up front: the operand digits sit screenWidth to the right, and the result digits, sums and
 * carries get a zero third argument until applyZoom(1.0f) reveals them. advance replays a fixed
 * timeline. It slides the operands in and shows the plus sign and rule. Then, for each column from
 * the right, it stacks that column's digits and any carry in a side column, shows their sum, and
 * replaces it with the result digit. Both methods share the label arrays, so advance relies on the
 * constructor having filled them.
 */
package com.syreza.mathanimations.scenes2;

import android.widget.FrameLayout;
import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.board.MathUtils;
import com.syreza.mathanimations.geometry.Vector2;
import com.syreza.mathanimations.shapes.Segment2;
import com.syreza.mathanimations.shapes.TransformedLabel;

// 竖式加法场景。
public class AdditionScene extends BaseScene {
    /**
     * Base duration of a timeline step; the per-column steps use 1.5 times it and the fade-in of
     * plus sign and rule uses twice it.
     */
    final static float FADE_DELTA = 200.0f;

    /**
     * Bounds the column count. carries and carryLabels are indexed up to max, so max must stay
     * below 32 or construction fails with an index out of bounds.
     */
    final static int MAX_DIGITS_NUMBER = 32;

    /**
     * Digits of the first scaled number, least significant first; entries past its length stay 0,
     * so a shorter operand adds as if padded with leading zeros.
     */
    final int[] digits1 = new int[MAX_DIGITS_NUMBER];
    final int[] digits2 = new int[MAX_DIGITS_NUMBER];
    /**
     * carries[i] is the carry into column i; carries[0] stays 0 and carries[max] is the carry out
     * of the top column.
     */
    final int[] carries = new int[MAX_DIGITS_NUMBER];
    /**
     * Raw column totals including the incoming carry, 0 to 19, read by advance to offset two-digit
     * sums.
     */
    final int[] sums = new int[MAX_DIGITS_NUMBER];
    /**
     * Operand digit labels per column; null where the constructor skips a column, so every use in
     * advance checks for null.
     */
    final TransformedLabel[] lap1 = new TransformedLabel[MAX_DIGITS_NUMBER];
    final TransformedLabel[] lap2 = new TransformedLabel[MAX_DIGITS_NUMBER];
    final TransformedLabel[] carryLabels = new TransformedLabel[MAX_DIGITS_NUMBER];
    /**
     * Result and sum labels are created for every column below max, so advance uses them without
     * null checks.
     */
    final TransformedLabel[] resultLabels = new TransformedLabel[MAX_DIGITS_NUMBER];
    final TransformedLabel[] sumLabels = new TransformedLabel[MAX_DIGITS_NUMBER];
    /**
     * Operand labels are created this far right of their column, and advance slides them back by
     * the same amount.
     */
    final float screenWidth = 768;

    String srcNum1;
    String srcNum2;

    /**
     * Count of digits after the point in each input, from digitsAfterPoint; stays 0 for whole
     * numbers.
     */
    int n1_size;
    int n2_size;
    /**
     * Zeros appended to each scaled value so both carry max(n1_size, n2_size) fractional digits,
     * which makes n1_size + pad1 equal n2_size + pad2.
     */
    int pad1;
    int pad2;
    /**
     * Scaled values as digit strings with the point removed, left padded so at least one digit
     * sits before the point.
     */
    String strN1;
    String strN2;

    int max;

    // Width of one digit column.
    float elementSize;

    /**
     * This is used for align processing.
     */
    float aling_dx = 0;
    /**
     * Both shrink by the font factor for five or more columns; lineW is then scaled again by
     * elementSize / 32 and floored at 1.
     */
    float space = 5, lineW = 3;

    /**
     * sumLine is the rule under the operands; columnLine and columnPlus form the side column where
     * one column is added at a time.
     */
    Segment2 sumLine;
    TransformedLabel plusSign;
    Segment2 columnLine;
    TransformedLabel columnPlus;

    // 小数点
    TransformedLabel dpa;
    /**
     * Points of the operands and result; each is created only when there are fractional digits,
     * and both operands share that count, so all three exist or none do.
     */
    TransformedLabel dpb;
    TransformedLabel dpc;

    /**
     * Initialization
     *
     * @param parent    The parent
     * @param num1      The first number: a.b
     * @param num2      The second number: a.b
     * @param num1Color The color of the digits of both numbers
     */
    public AdditionScene(FrameLayout parent, String num1, String num2, int num1Color) {
        super(parent);

        num1 = MathConfig.replaceComma(num1);
        num2 = MathConfig.replaceComma(num2);
        String tnum1 = MathUtils.formatDecimal(num1);
        String tnum2 = MathUtils.formatDecimal(num2);
        MathConfig.debugLog(tnum1 + "======" + tnum2);
        this.srcNum1 = tnum1;
        this.srcNum2 = tnum2;

        // These fields start at 0, so += acts as assignment; "12.345" gives 3.
        this.n1_size += digitsAfterPoint(tnum1);
        this.n2_size += digitsAfterPoint(tnum2);

        // Example: "1.5" and "2.25" give n1_size 1 and n2_size 2, so pad1 is 1 and pad2 is 0.
        this.pad1 = (Math.max(n1_size, n2_size)) - n1_size;
        this.pad2 = (Math.max(n1_size, n2_size)) - n2_size;

        // 去掉小数点，放大了 10^size 倍
        strN1 = parseScaledValue(tnum1) * MathUtils.powerOfTen(pad1) + "";
        // Continuing the example, "1.5" parses to 15 and times 10 gives "150"; "2.25" parses to
        // 225, so both carry two implied fractional digits.
        strN2 = parseScaledValue(tnum2) * MathUtils.powerOfTen(pad2) + "";

        //前位补0
        while (strN1.length() <= n1_size + pad1) strN1 = "0" + strN1;
        while (strN2.length() <= n2_size + pad2) strN2 = "0" + strN2;

        // The padding runs while the length is at most the fractional count, so "0.05", scaled to
        // "5", becomes "005" with one digit before the point.
        this.max = strN1.length() > strN2.length() ? strN1.length() : strN2.length();

        elementSize = 32.0f;
        float fontSize = 42.0f;
        float smallerFontSize = 42.0f;
        // From five columns on, sizes shrink by 5 / max; with max 8 the factor is 0.625 and the 42
        // font becomes 26.25.
        if (max >= 5) {
            float factor = 5.0f / max;
            //Align Process
            fontSize *= factor;
            smallerFontSize *= factor;
            elementSize *= factor;
            space *= factor;
            lineW *= factor;
            if (space < 1f) {
                space = 1f;
            }
            if (lineW < 2f) {
                lineW = 2f;
            }
        }
        // Align Process
        elementSize = MathConfig.digitWidth(smallerFontSize);
        // The width scaled above is replaced by the width MathConfig reports for the chosen font,
        // and the line width follows it relative to the base width 32.
        lineW *= (elementSize / 32.0);
        if (lineW < 1f) {
            lineW = 1f;
        }
        // 计算起始位置
        float XBegin = (320.0f - elementSize * max) / 2.0f;

        // XBegin centres the columns in a width of 320, e.g. 112 for three 32-wide columns;
        // placing the plus on the right shifts the layout by aling_dx.
        if (MathConfig.isAddOnRight()) {
            aling_dx = -20f; // 对齐
        }
        XBegin += aling_dx;

        // Digits are read from the right, so "150" gives digits1 {0, 5, 1}.
        for (int i = 0; i < strN1.length(); i++) {
            digits1[i] = strN1.substring(strN1.length() - 1 - i, strN1.length() - i).charAt(0) - '0';
        }
        for (int i = 0; i < strN2.length(); i++) {
            digits2[i] = strN2.substring(strN2.length() - 1 - i, strN2.length() - i).charAt(0) - '0';
        }

        // Each carry is (digit1 + digit2 + carry in) / 10. With "150" + "275", column 1 totals 5 +
        // 7 = 12, so carries[2] is 1; column 2 totals 1 + 2 + 1 = 4, so carries[3] is 0.
        for (int i = 1; i <= max; i++) // 1 means the first element
        {
            carries[i] = (digits1[i - 1] + digits2[i - 1] + carries[i - 1]) / 10;
        }

        // The rule starts two columns left of the digits to leave room for the plus sign; its
        // right end is the midpoint of a fixed x and the right edge of the digits.
        float LinesBeginX = XBegin - elementSize * 2; // 左边
        float LinesEndX = (249.59999f + aling_dx * 2.0f) * 0.5f + (elementSize * (max - 0.4f) + XBegin) * 0.5f;

        Vector2 pb = new Vector2(LinesBeginX, 25.599998f + 152.0f);
        Vector2 pe = new Vector2(LinesEndX, 25.599998f + 152.0f);
        sumLine = new Segment2(pb, pe, 0.0f);
        sumLine.setLineW(lineW);
        addChild(sumLine);

        // With the plus on the right it sits half a column past the rule's end; otherwise it sits
        // one and a half columns left of the digits.
        if (MathConfig.isAddOnRight()) {
            // 右对齐
            Vector2 tpb = makePoint(LinesEndX + elementSize * 0.5f, 152.0f + 25.599998f - 3.0f);
            plusSign = new TransformedLabel("+", tpb, 0.0f);
        } else {
            Vector2 tpb = makePoint(XBegin - elementSize * 1.5f, 153.6f + (32.0f - elementSize) * 0.7f);
            plusSign = new TransformedLabel("+", tpb, 0.0f);
        }

        plusSign.setColor(0xff0000);
        plusSign.setFontSize(fontSize);
        addChild(plusSign);

        // The side column sits near x 259 to 304, shifted by aling_dx; advance stacks each
        // column's digits above this line and shows the sum below it.
        Vector2 pb2 = makePoint(259.2f + aling_dx, 185.6f - aling_dx);
        Vector2 pe2 = makePoint(304.0f + aling_dx, 185.6f - aling_dx);
        columnLine = new Segment2(pb2, pe2, 0.0f);
        columnLine.setLineW(lineW);
        addChild(columnLine);

        if (MathConfig.isAddOnRight()) {
            Vector2 tpb2 = makePoint(304.0f + aling_dx + elementSize * 0.5f, 182.6f - aling_dx);
            columnPlus = new TransformedLabel("+", tpb2, 0.0f);
        } else {
            Vector2 tpb2 = makePoint(262.4f, 169.6f + (32.0f - elementSize) * 0.5f);
            columnPlus = new TransformedLabel("+", tpb2, 0.0f);
        }
        columnPlus.setColor(0xff0000);
        // The side column's plus uses two thirds of the digit font.
        columnPlus.setFontSize(smallerFontSize * 0.66f);
        addChild(columnPlus);

        int started = 0;
        // x of the point: the ones column's x plus 15/32 of a column. With max 3, two fractional
        // digits, elementSize 32 and XBegin 112, it is 127, between the ones column at 112 and the
        // tenths column at 144.
        float start_x_off = elementSize * (max - (n1_size + pad1) - 1) + XBegin + elementSize * 15.0f / 32.0f;
        for (int i = 0; i < max; i++) {
            // Scanning from the right, started turns on at the first nonzero digit or at the digit
            // right after the point, and then stays on. Fraction zeros before that get no label:
            // "150" with two fractional digits shows only 5 and 1.
            if (digits1[i] != 0 || n1_size + pad1 <= i + 1) {
                started = 1;
            }
            if (started != 0 || digits1[i] != 0) {
                // Columns past the end of strN1 get no label, so the shorter operand shows no
                // leading zeros.
                if (i < strN1.length() || i <= n1_size + pad1) {
                    Vector2 tpb = makePoint(screenWidth + elementSize * (max - i - 1) + XBegin, 25.599998f + 64.0f + (32.0f - elementSize) * 3.0f);
                    lap1[i] = new TransformedLabel(MathUtils.longToString(digits1[i]), tpb);
                }
            }
            if (lap1[i] != null) {
                lap1[i].setFontSize(smallerFontSize);
                lap1[i].setColor(num1Color);
                addChild(lap1[i]);
            }
        }
        // dotX keeps the screenWidth offset so both operand points slide in with their digits; dpc
        // subtracts it because it never slides.
        float dotX = start_x_off + screenWidth;
        if (n1_size + pad1 > 0) {
            Vector2 tpb = makePoint(dotX, 64.0f + 25.599998f + (32.0f - elementSize) * 3.0f);
            dpa = new TransformedLabel(".", tpb, 1.0f);
            dpa.setFontSize(smallerFontSize);
            addChild(dpa);
        }

        started = 0;
        // Same labelling rules as the first operand, on the second row.
        for (int i = 0; i < max; i++) {
            if (digits2[i] != 0 || n2_size + pad2 <= i + 1) {
                started = 1;
            }
            if (started != 0 || digits2[i] != 0) {
                if (i < strN2.length() || i <= n2_size + pad2) {
                    Vector2 tpb = makePoint(screenWidth + elementSize * (max - i - 1) + XBegin, 25.599998f + 112.0f + (32.0f - elementSize) * 1.5f);
                    lap2[i] = new TransformedLabel(MathUtils.longToString(digits2[i]), tpb);
                }
            }
            if (lap2[i] != null) {
                lap2[i].setFontSize(smallerFontSize);
                lap2[i].setColor(num1Color);
                addChild(lap2[i]);
            }
        }
        if (n2_size + pad2 > 0) {
            Vector2 tpb = makePoint(dotX, 112.0f + 25.599998f + (32.0f - elementSize) * 1.5f);
            dpb = new TransformedLabel(".", tpb, 1.0f);
            dpb.setFontSize(smallerFontSize);
            addChild(dpb);
        }

        for (int i = 0; i < max; i++) {
            // Each result digit includes the incoming carry; a carry out of the top column is
            // shown by carryLabels[max], not here.
            String lstxt = MathUtils.longToString((digits1[i] + digits2[i] + carries[i]) % 10);
            // Result digits use the same column x as the operand digits.
            Vector2 tpb = makePoint(elementSize * (max - i - 1) + XBegin, 25.599998f + 192.0f - (32.0f - elementSize) * 1.5f);
            resultLabels[i] = new TransformedLabel(lstxt, tpb, 0.0f);
            resultLabels[i].setFontSize(smallerFontSize);
            addChild(resultLabels[i]);
        }

        if (n2_size + pad2 > 0) {
            // The result point starts 80 above its row. advance drops it by 80 - (32 -
            // elementSize) * 3, which lands it on the result row; with elementSize 32 it moves from
            // 137.6 to 217.6.
            Vector2 tpb = makePoint(dotX - screenWidth, 192.0f + 25.599998f - 80.0f + (32.0f - elementSize) * 1.5f);
            dpc = new TransformedLabel(".", tpb, 0.0f);
            dpc.setFontSize(smallerFontSize);
            addChild(dpc);
        }

        for (int i = 0; i < max; i++) {
            sums[i] = (digits1[i] + digits2[i] + carries[i]);
            // A two-digit total shows tens and ones separated by a space, so 12 becomes "1 2", and
            // it starts further left; advance later shifts it half a column so its ones digit
            // lands on the result column.
            if (sums[i] < 10) {
                String lstxt = "" + sums[i];
                Vector2 tpb = makePoint(288.0f - (32.0f - elementSize) * 0.4f + aling_dx, 217.6f - (32.0f - elementSize) * 1.0f - aling_dx);
                sumLabels[i] = new TransformedLabel(lstxt, tpb, 0.0f);
            } else {
                String lstxt = sums[i] / 10 + " " + sums[i] % 10;
                Vector2 tpb = makePoint(283.2f - (32.0f - elementSize) * 0.3f + aling_dx, 217.6f - (32.0f - elementSize) * 1.0f - aling_dx);
                sumLabels[i] = new TransformedLabel(lstxt, tpb, 0.0f);
            }
            sumLabels[i].setFontSize(smallerFontSize);
            sumLabels[i].setColor(0xffff00);
            addChild(sumLabels[i]);
        }

        // Runs to max inclusive. Carry labels share the result row, so carryLabels[max] sits one
        // column left of the top column as the leading digit of the sum.
        for (int i = 0; i <= max; i++) {
            // Only nonzero carries get a label, so advance checks carryLabels for null.
            if (carries[i] > 0) {
                String ltxt = MathUtils.longToString(carries[i]);
                Vector2 tpb = makePoint(elementSize * (max - i - 1) + XBegin, 217.6f - (32.0f - elementSize) * 1.5f);
                carryLabels[i] = new TransformedLabel(ltxt, tpb, 0.0f);
                carryLabels[i].setFontSize(smallerFontSize);
                addChild(carryLabels[i]);
            }
        }
    }

    /**
     * Each block is gated by a step.advance call with its duration, taken in the order written, so
     * reordering the calls reorders the animation; the return value comes from a final 100-long
     * step.
     */
    @Override
    public float advance(float dt) {
        updateChildren();

        this.step.init(dt);

        // When stopped, only the operands replay: each row slides in at zoom 0 and both rows zoom
        // back to 1 after a double-length step, leaving the other labels as they are.
        if (this.stopped) { // revert
            if (this.step.advance(FADE_DELTA) > 0.0f) {
                for (int i = 0; i < max; i++) {
                    if (lap1[i] != null) {
                        lap1[i].translateBy(toPixels(-screenWidth), 0.0f);
                        lap1[i].applyZoom(0.0f);
                    }
                }
                if (dpa != null) {
                    dpa.translateBy(toPixels(-screenWidth), 0.0f);
                }
            }

            if (this.step.advance(FADE_DELTA) > 0.0f) {
                for (int i = 0; i < max; i++) {
                    if (lap2[i] != null) {
                        lap2[i].translateBy(toPixels(-screenWidth), 0.0f);
                        lap2[i].applyZoom(0.0f);
                    }
                }
                if (dpb != null) {
                    dpb.translateBy(toPixels(-screenWidth), 0.0f);
                }
            }
            if (this.step.advance(FADE_DELTA * 2.0f) > 0.0f) {
                for (int i = 0; i < max; i++) {
                    if (lap1[i] != null) {
                        lap1[i].applyZoom(1.0f);
                    }
                    if (lap2[i] != null) {
                        lap2[i].applyZoom(1.0f);
                    }
                }
            }
        } else { // forward
            if (this.step.advance(FADE_DELTA) > 0.0f) {
                for (int i = 0; i < max; i++) {
                    if (lap1[i] != null) {
                        lap1[i].translateBy(toPixels(-screenWidth), 0.0f);
                    }
                }
                if (dpa != null) {
                    dpa.translateBy(toPixels(-screenWidth), 0.0f);
                }
            }

            if (this.step.advance(FADE_DELTA) > 0.0f) {
                for (int i = 0; i < max; i++) {
                    if (lap2[i] != null) {
                        lap2[i].translateBy(toPixels(-screenWidth), 0.0f);
                    }
                }
                if (dpb != null) {
                    dpb.translateBy(toPixels(-screenWidth), 0.0f);
                }
            }

            // dpc appears here 80 above the result row, level with the second operand's point, and
            // drops later.
            if (this.step.advance(2.0f * FADE_DELTA) > 0) {
                plusSign.applyZoom(1.0f);
                sumLine.applyZoom(1.0f);
                if (dpc != null) {
                    dpc.applyZoom(1.0f);
                }
            }

            // For each column from the right: stack its digits in the side column, show the sum,
            // clear the side column and move the sum onto the result spot, then swap it for the
            // result digit.
            for (int i = 0; i < max; i++) {
                if (this.step.advance(FADE_DELTA * 1.5f) > 0.0f) {
                    columnLine.applyZoom(1.0f);
                    columnPlus.applyZoom(1.0f);

                    // With a carry in, three items fill the top, middle and bottom spots (89.6,
                    // 121.6, 153.6 when elementSize is 32), with the carry last; without one, the
                    // two digits take the middle and bottom spots, just above the rule.
                    if (carryLabels[i] != null) {
                        if (lap1[i] != null) {
                            float x = toPixels(288.0f - (32.0f - elementSize) * 0.4f + aling_dx);
                            float y = toPixels(89.6f + (32.0f - elementSize) * 2.3f - aling_dx);
                            lap1[i].moveTo(x, y);
                        }
                        if (lap2[i] != null) {
                            lap2[i].moveTo(toPixels(288.0f - (32.0f - elementSize) * 0.4f + aling_dx),
                                    toPixels(121.6f + (32.0f - elementSize) * 1.6f - aling_dx));
                        }
                        carryLabels[i].moveTo(toPixels(288.0f - (32.0f - elementSize) * 0.4f + aling_dx),
                                toPixels(153.6f + (32.0f - elementSize) * 0.9f - aling_dx));
                    } else {
                        if (lap1[i] != null) {
                            lap1[i].moveTo(toPixels(288.0f - (32.0f - elementSize) * 0.4f + aling_dx),
                                    toPixels(121.6f + (32.0f - elementSize) * 1.6f - aling_dx));
                        }
                        if (lap2[i] != null) {
                            lap2[i].moveTo(toPixels(288.0f - (32.0f - elementSize) * 0.4f + aling_dx),
                                    toPixels(153.6f + (32.0f - elementSize) * 0.9f - aling_dx));
                        }
                    }
                }

                if (this.step.advance(FADE_DELTA * 1.5f) > 0) {
                    sumLabels[i].applyZoom(1.0f);
                }
                if (this.step.advance(FADE_DELTA * 1.5f) > 0) {
                    columnPlus.applyZoom(0.0f);
                    columnLine.applyZoom(0.0f);
                    if (carryLabels[i] != null) {
                        carryLabels[i].applyZoom(0.0f);
                    }
                    if (lap1[i] != null) {
                        lap1[i].applyZoom(0.0f);
                    }
                    if (lap2[i] != null) {
                        lap2[i].applyZoom(0.0f);
                    }

                    // getCenter is passed straight to moveTo, so only the half-column offset for a
                    // two-digit sum goes through toPixels.
                    float px = sums[i] >= 10 ? elementSize * 0.5f : 0.0f;
                    float px1 = resultLabels[i].getCenter().x - toPixels(px);
                    float py1 = resultLabels[i].getCenter().y;
                    sumLabels[i].moveTo(px1, py1);
                }
                // The carry out of this column appears on the result row in the next column's
                // spot, and the next pass moves it into the side column; for the top column this
                // is carryLabels[max], the sum's leading digit.
                if (this.step.advance(FADE_DELTA * 1.5f) > 0.0f) {
                    sumLabels[i].applyZoom(0.0f);
                    if (carryLabels[i + 1] != null) {
                        carryLabels[i + 1].applyZoom(1.0f);
                    }
                    resultLabels[i].applyZoom(1.0f);
                }
                // After the last fractional column the result point drops onto the result row;
                // with no fractional digits the index is -1, so this step is never taken.
                if (i == pad1 + n1_size - 1) {
                    if (this.step.advance(1.5f * FADE_DELTA) > 0.0f) {
                        if (dpc != null) {
                            dpc.translateBy(0, toPixels(80.0f - (32.0f - elementSize) * 3));
                        }
                    }
                }
            }
        }

        return this.step.advance(100.0f);
    }

    /**
     * Counts characters after the last point, scanning from the end; text without a point gives 0,
     * and "12.345" gives 3.
     */
    int digitsAfterPoint(String s) {
        int ret = 0;
        int length = s.length();
        for (int i = length - 1; i >= 0; --i) {
            char element = s.charAt(i);
            if (element == '.') {
                return ret;
            }
            ret++;
        }
        return 0;
    }
    /**
     * Remove the point of String s, parse String as long.
     *
     * @param s the number text
     * @return The long parsed.
     * @throws NumberFormatException
     */
    long parseScaledValue(String s) {
        // v starts at 1, so text without a point that fails to parse returns 1 after the stack
        // trace is printed. Example: "2.25" splits into "2" and "25", giving 2 * 100 + 25 = 225.
        long v = 1;
        String[] splitted = s.split("\\.");
        if (splitted.length == 2) {
            String front = splitted[0];
            String back = splitted[1];
            final int size = back.length();
            v = Long.parseLong(front) * MathUtils.powerOfTen(size);
            // Leading zeros are stripped, keeping at least one character; the scale uses size from
            // before stripping, so "0.05" still gives 0 * 100 + 5.
            while (back.length() > 1 && back.charAt(0) == '0') {
                back = back.substring(1);
            }

            v += Long.parseLong(back);
        } else {
            try {
                v = Long.parseLong(s);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return v;
    }


    /**
     * Named from the formatted inputs, not the scaled digit strings.
     */
    @Override
    public String getName() {
        return this.srcNum1 + " + " + srcNum2;
    }
}
