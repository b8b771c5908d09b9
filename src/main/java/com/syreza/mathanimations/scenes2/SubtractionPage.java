/*
 * Animates a column-by-column subtraction of two decimal numbers, with each borrow shown as a
 * small label beside its digit. The constructor aligns both numbers to the same count of decimal
 * places and splits them into digit arrays stored least significant first. It swaps them so the
 * larger value is on top, then works out every intermediate row and borrow flag before it builds
 * all labels at once. advance takes the elapsed time and walks a fixed sequence of phases through
 * the shared step object, zooming labels in and out and moving them between the top rows, a small
 * work area near x 288, and the result row. When stopped is set, it runs a shorter sequence that
 * fades the two numbers instead.
 */
package com.syreza.mathanimations.scenes2;

import android.widget.FrameLayout;

import com.syreza.mathanimations.geometry.Vector2;
import com.syreza.mathanimations.shapes.Segment2;
import com.syreza.mathanimations.shapes.TransformedLabel;
import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.board.MathUtils;

public class SubtractionPage extends BaseScene
{
    /**
     * Vertical anchor for the rows: the grid rows sit at baseY + 64, the second number at baseY +
     * 112 and the main line at baseY + 152.
     */
    final float baseY = 25.599998f;

    /**
     * Row i holds the digits of the first number after the lowest i digits of the second have been
     * taken away, indexed [row][column] with column 0 the rightmost.
     */
    final long[][] columnDigits = new long[32][32];
    /**
     * Digits are stored least significant first; after swapIfNeeded this array holds the larger
     * value.
     */
    final long[] digitsA = new long[32];
    final long[] digitsB = new long[32];

    final long[] carries = new long[32];
    final long[] spareDigits = new long[32];

    /** 首数与次数的原始文本 */
    String firstText;
    String secondText;
    /** 首数次数的小数位数 */
    int firstDigits, secondDigits;
    /** 将首数乘上 pow(10, firstPad) 以对齐两数的小数位数 */
    int firstPad, secondPad;
    /** 首数与次数以整数表达形式的 digit 字符串 */
    String paddedFirst, paddedSecond;

    /** 数位的个数 */
    int digitCount;

    /** 每个数位的宽度 */
    float digitWidth;
    /**
     * Stroke width for both lines, scaled with the digit size and kept at 1 or more.
     */
    float lineWidth;
    /** X坐标偏移 */
    float startX;
    /** 减号在右侧时的额外偏移 */
    float shift;

    /** 记录每一位是否借位 */
    final long[] borrows = new long[32];

    /**
     * topLine and topMinus mark the full subtraction; bottomLine and bottomMinus belong to the
     * small work area where one column at a time is subtracted.
     */
    Segment2 topLine;
    Segment2 bottomLine;
    TransformedLabel topMinus;
    TransformedLabel bottomMinus;

    /**
     * Only columns that borrow get a label, and the rest stay null; advance relies on those null
     * checks to choose its positions.
     */
    TransformedLabel[] borrowLabels = new TransformedLabel[32];

    TransformedLabel[] bottomLabels = new TransformedLabel[32];
    /**
     * One label for every column, leading zeros included; the last phase of advance hides leading
     * zeros.
     */
    TransformedLabel[] resultLabels = new TransformedLabel[32];

    /**
     * Only entries with j >= i are filled, and every row shares one y, so rows overlap and are
     * told apart only by zoom.
     */
    TransformedLabel[][] gridLabels = new TransformedLabel[32][32];
    /**
     * These are the decimal points of the top row, the second row and the result, created only
     * when there are decimal places and otherwise left null.
     */
    TransformedLabel borrowDot, bottomDot, resultDot;

    /** Construct the subtraction layout of two unsigned numbers.
     * @param layout the FrameLayout
     * @param textA the first unsigned number in string form
     * @param textB the second unsigned number in string form
     * @param txtColor the color of the main text, the color of the result is always yellow
     */
    public SubtractionPage(FrameLayout layout, String textA, String textB, int txtColor)
    {
        super(layout);
        textA = MathConfig.replaceComma(textA);
        textB = MathConfig.replaceComma(textB);
        {
            // Both texts are normalised before counting, so the decimal-place counts and the
            // stored names come from the same form.
            textA = MathUtils.formatDecimal(textA);
            textB = MathUtils.formatDecimal(textB);
            firstText = textA;
            secondText = textB;
            firstDigits = MathUtils.decimalPlaces(textA);
            secondDigits = MathUtils.decimalPlaces(textB);
            // Each pad is the number of extra decimal places a number needs to reach the larger
            // count; e.g. 3.5 and 1.25 give counts 1 and 2, so firstPad is 1 and secondPad is 0.
            firstPad = Math.max(firstDigits, secondDigits) - firstDigits;
            secondPad = Math.max(firstDigits, secondDigits) - secondDigits;

            // Scaling by 10^pad puts both numbers on the same decimal scale, so their digit
            // strings line up column by column from the right.
            paddedFirst = "" + MathUtils.parseScaled(textA) * MathUtils.powerOfTen(firstPad);
            paddedSecond = "" + MathUtils.parseScaled(textB) * MathUtils.powerOfTen(secondPad);

            while (paddedFirst.length() <= firstDigits + firstPad) paddedFirst = "0" + paddedFirst;
            while (paddedSecond.length() <= secondDigits + secondPad) paddedSecond =  "0" + paddedSecond;

            // The zero padding above keeps each string longer than its decimal count, so at least
            // one digit stands left of the point; e.g. a value of 5 with two decimals becomes
            // "005". digitCount, the longer length, sets every row's width.
            digitCount = (paddedFirst.length() > paddedSecond.length()) ? paddedFirst.length() : paddedSecond.length();

            float staticFontSize = 42, fontSize = 42;
            digitWidth = 32;
            lineWidth = 3.5f;
            // From five digits up, sizes shrink in proportion to keep the row about five digits
            // wide; e.g. 8 digits gives ratio 0.625, font 26.25 and stroke 2.1875.
            if(digitCount >= 5)
            {
                float ratio = 5.0f / digitCount;
                staticFontSize *= ratio;
                fontSize *= ratio;
                digitWidth *= ratio;
                lineWidth *= ratio;

                if(lineWidth < 2)  lineWidth = 2;
            }

            // The layout width comes from the font size, so the stroke is rescaled against a
            // 32-unit digit.
            digitWidth = MathConfig.digitWidth(fontSize);
            lineWidth *= (digitWidth / 32.0);
            if(lineWidth < 1) lineWidth = 1;

            // Centres the row within 320 units; e.g. 4 digits of width 32 give (320 - 128) / 2 =
            // 96.
            startX = (640 * 0.5f - digitCount * digitWidth)/2.0f;

              // 减号在右侧时整体左移
            if(MathConfig.isSubOnRight()) shift = -20;
            // shift stays 0 unless the minus sign is on the right, and the work area also uses it,
            // moving down by -shift.
            startX += shift;


            // Index j is column j counted from the right, so column 0 is the last decimal place.
            // With 32 slots per array, digitCount must stay below 32.
            for (int j = 0; j < paddedFirst.length(); j++)  digitsA[j] = paddedFirst.charAt(paddedFirst.length() - 1 - j) - '0';
            for (int j = 0; j < paddedSecond.length(); j++) digitsB[j] = paddedSecond.charAt(paddedSecond.length() - 1 - j) - '0';

            // Must run before the rows below are computed, so every difference stays non-negative.
            swapIfNeeded();

            for (int i = 1; i <= digitCount; i++) {
                carries[i] = (digitsA[i - 1] + digitsB[i - 1] + carries[i - 1])/10;
            }

            // For 52 - 17: row 0 is 52 - 0 = 52, giving [2, 5], and row 1 is 52 - 7 = 45, giving
            // [5, 4].
            for(int i=0; i<digitCount; i++)
            {
                long d = valueOfFirst() - (valueOfSecond() % pow10(i));
                for(int j=0; j<digitCount; j++)
                {
                    columnDigits[i][j] = d % 10;
                    d /= 10;
                }

                // Column i-1 borrowed when taking away the lower digits changed digit i; for 52 -
                // 17, 4 differs from 5, so borrows[0] is 1. The top column is never flagged.
                if(i > 0)
                    borrows[i - 1] = (columnDigits[i][i] != columnDigits[i - 1][i]) ? 1 : 0;
            }

            /****************************************************/

            Vector2 pos1 = makePoint(startX - 1.5f * digitWidth, baseY + 152);
            // The line spans from 1.5 digit widths left of the leftmost column to the right edge
            // of the rightmost one.
            Vector2 pos2 = makePoint(startX + digitCount * digitWidth, baseY + 152);
            topLine = new Segment2(pos1, pos2, 0);
            topLine.setLineW(lineWidth);
            addChild(topLine);

            if(MathConfig.isSubOnRight())
                topMinus = new TransformedLabel("-", makePoint(startX + digitCount * digitWidth + digitWidth*0.5f, baseY + 152 - 3), 0);
            else
                topMinus = new TransformedLabel("-", makePoint(startX - digitWidth * 1.2f, 153.6f + (32 - digitWidth) * 0.7f), 0);
            topMinus.setColor(0xff0000);
            topMinus.setFontSize(staticFontSize);
            addChild(topMinus);

            // A short segment of about 45 units over the work area, where one column's digits are
            // stacked.
            pos1 = makePoint(259.2f + shift, 185.6f - shift);
            pos2 = makePoint(304 + shift, 185.6f - shift);

            bottomLine = new Segment2(pos1, pos2, 0);
            bottomLine.setLineW(lineWidth);
            addChild(bottomLine);

            if(MathConfig.isSubOnRight())
                bottomMinus = new TransformedLabel("-", makePoint(304 + shift + digitWidth *0.5f, 185.6f - shift - 3), 0);
            else
                bottomMinus = new TransformedLabel("-", makePoint(262.4f, 169.6f + (32 - digitWidth) * 0.5f), 0);
            bottomMinus.setColor(0xff0000);
            bottomMinus.setFontSize(fontSize * 0.9f);

            /****************************************************/

            for(int i=0; i<digitCount; i++)
                for(int j=i; j<digitCount; j++)
                {
                    // Row i needs only columns i and up, because lower columns have already moved
                    // into the result by the time that row shows.
                    if(i < paddedFirst.length() || i <= (firstDigits + firstPad))
                    {
                        gridLabels[i][j] = new TransformedLabel(
                                MathUtils.longToString(columnDigits[i][j]),
                                makePoint(startX + digitWidth * (digitCount - (j) - 1), baseY + 64f + (32 - digitWidth) * 3f), 0);
                    }

                    gridLabels[i][j].setFontSize(fontSize);
                    gridLabels[i][j].setColor(txtColor);
                    addChild(gridLabels[i][j]);
                }

            // The point sits right of the units column, which is column firstDigits + firstPad;
            // e.g. 4 digits, 2 decimals, width 32 and startX 96 give 96 + 32 + 15 = 143.
            float decPointPos = startX + digitWidth * (digitCount - (firstDigits + firstPad) - 1) + (int)(0.46875 * digitWidth);
            if((firstDigits + firstPad) > 0)
            {
                borrowDot = new TransformedLabel(".",
                                makePoint(decPointPos, baseY + 64f + (32 - digitWidth) * 3f), 0);
                borrowDot.setFontSize(fontSize);
                borrowDot.setColor(0xffff00);
                addChild(borrowDot);
            }

            /****************************************************/

            float bottomLineDecPointPos = 768 + decPointPos;

            // Each borrow label starts one column to the left, over the column it borrows from;
            // advance later slides it one digit width right.
            for(int i=0; i<digitCount; i++)
            {
                if(borrows[i] > 0)
                {
                    borrowLabels[i] =
                            new TransformedLabel(MathUtils.longToString(borrows[i]),
                                    makePoint(startX + digitWidth * (digitCount - (i) - 2), baseY + 64f + (32 - digitWidth) * 3f), 0);
                    borrowLabels[i].setFontSize(fontSize);
                    borrowLabels[i].setColor(txtColor);
                    addChild(borrowLabels[i]);
                }
            }

            for(int i=0; i<digitCount; i++)
            {
                // The second number has no labels left of its highest digit.
                if(i < paddedSecond.length() || i <= (secondDigits + secondPad))
                {
                    // Digits start 768 units to the right, and advance slides them in by the same
                    // amount.
                    bottomLabels[i] = new TransformedLabel(
                            MathUtils.longToString(digitsB[i]),
                            makePoint(startX + 768 + digitWidth * (digitCount - (i) - 1), baseY + 112f + (32 - digitWidth) * 1.5f));

                    bottomLabels[i].setFontSize(fontSize);
                    bottomLabels[i].setColor(txtColor);
                    addChild(bottomLabels[i]);
                }
            }

            if(firstDigits + firstPad > 0)
            {
                bottomDot = new TransformedLabel(".",
                              makePoint(decPointPos + 768, baseY + 112f + (32 - digitWidth) * 1.5f), 0);
                bottomDot.setFontSize(fontSize);
                bottomDot.setColor(0xffff00);
                addChild(bottomDot);
            }

            /****************************************************/

            if((firstDigits + firstPad) > 0)
            {
                // The 768 added above cancels here, so this point shares the top point's x,
                // starting at work-area height; advance moves it down into the result row.
                resultDot = new TransformedLabel(".",
                              makePoint(bottomLineDecPointPos - 768,
                                        baseY + 192 - 80 + (32 - digitWidth) * 1.5f), 0);
                resultDot.setFontSize(fontSize);
                resultDot.setColor(0xffff00);
                addChild(resultDot);
            }

            // Never negative after the swap; its digits are taken from the right, one per column,
            // including leading zeros.
            long x = valueOfFirst() - valueOfSecond();

              // 计算实际结果
            for(int i=0; i<digitCount; i++)
            {
                long d = x % 10;
                x /= 10;

                // Matches the x that advance gives the column digits in the work area: 288 when
                // there is a borrow, otherwise shifted left by (32 - digitWidth) * 0.4.
                float xOffset = -(32 - digitWidth) * 0.4f;
                if(borrowLabels[i] != null)
                    xOffset = 0;

                resultLabels[i] =
                        new TransformedLabel(MathUtils.longToString(d),
                                             makePoint(288 + xOffset + shift, 217.6f - (32 - digitWidth) * 0.7f - shift), 0);

                resultLabels[i].setFontSize(fontSize);
                resultLabels[i].setColor(0xffff00);
                addChild(resultLabels[i]);
            }
        }

        addChild(this.bottomMinus);
    }

    /**
     * Repeated multiplication gives 10^n, which fits in a long up to n = 18; n = 0 gives 1.
     */
    long pow10(int n)
    {
        long l = 1;
        for(int i=0; i<n; i++)
            l *= 10;

        return l;
    }

    /**
     * Uses the texts as given, so the name keeps the input order even when the rows were swapped.
     */
    @Override
    public String getName() { return firstText + " - " + secondText; }

    /**
     * Builds the value from the most significant digit down over digitCount digits; e.g. digits
     * [2, 5] give 52.
     */
    long valueOfFirst()
    {
        long p = 0;
        for(int i=digitCount-1; i>=0; i--) p = p * 10 + digitsA[i];
        return p;
    }

    long valueOfSecond()
    {
        long p = 0;
        for(int i=digitCount-1; i>=0; i--) p = p * 10 + digitsB[i];
        return p;
    }

    /**
     * After this the first value is never below the second. The digit arrays and the padded digit
     * strings are swapped, so the rows take the longer number's length; the texts and pads stay as
     * given.
     */
    void swapIfNeeded()
    {
        // Compares the full values before any rows or labels exist, so everything built later sees
        // the swapped order.
        if(valueOfFirst() < valueOfSecond())
        {
            String padded = paddedFirst;
            paddedFirst = paddedSecond;
            paddedSecond = padded;
            for(int i=0; i<digitCount; i++)
            {
                long tmp = digitsA[i];
                digitsA[i] = digitsB[i];
                digitsB[i] = tmp;
            }
        }
    }

    @Override
    public float advance(float totalTime)
    {
        updateChildren();
        // Each later step.advance call gates one phase, so phases run in call order; adding,
        // removing or reordering a call shifts every phase after it.
        step.init(totalTime);

        if(!stopped)
        {
            // The first phase shows row 0, the first number in full, with its decimal point.
            if(step.advance(200) > 0)
            {
                for(int i=0; i<digitCount; i++)
                    { gridLabels[0][i].applyZoom(1.0f); }
                if(borrowDot != null)
                    borrowDot.applyZoom(1.0f);
            }

            // Slides the second number in from 768 units to the right.
            if(step.advance(200) > 0)
            {
                for(int i=0; i<digitCount; i++)
                    if(bottomLabels[i] != null) { bottomLabels[i].translateBy(toPixels(768*-1), 0); }
                if(bottomDot != null)
                {
                    bottomDot.applyZoom(1.0f);
                    bottomDot.translateBy(toPixels(768*-1), 0);
                }
            }

            if(step.advance(400) > 0)
            {
                topMinus.applyZoom(1.0f);
                topLine.applyZoom(1.0f);
            }

            // Each column runs four phases, from right to left, plus one more for the decimal
            // point after the last decimal column.
            for(int i=0; i<digitCount; i++)
            {
                if(step.advance(300) > 0)
                {
                    bottomLine.applyZoom(1.0f);
                    bottomMinus.applyZoom(1.0f);

                    // Row i is swapped for row i+1 everywhere except column i, whose digit stays
                    // to be carried into the work area.
                    for(int j=0; j<digitCount; j++)
                        if(i != j && gridLabels[i][j] != null)
                            { gridLabels[i][j].applyZoom(0.0f); }

                    // For the last column, row i+1 was never filled, and the null check skips it.
                    for(int j=0; j<digitCount; j++)
                        if(gridLabels[i + 1][j] != null)
                            { gridLabels[i + 1][j].applyZoom(1.0f); }

                    // A borrowing column gets its "1" slid right beside the digit, and the digit
                    // is nudged right by 0.7 of a width to make room.
                    if(borrowLabels[i] != null)
                    {
                        borrowLabels[i].applyZoom(1.0f);
                        borrowLabels[i].translateBy(toPixels(digitWidth*1 * 1), 0);
                        if(gridLabels[i][i] != null)
                            gridLabels[i][i].translateBy(toPixels(digitWidth*0.7f), 0);
                    }
                }

                // Stacks the column's top digit, with any borrow to its left, above the second
                // number's digit in the work area.
                if(step.advance(300) > 0)
                {
                    if(borrowLabels[i] != null)
                    {
                        borrowLabels[i].moveTo(toPixels(288 - digitWidth*0.7f + shift),
                                          toPixels(121.6f + (32 - digitWidth) * 1.4f - shift));

                        gridLabels[i][i].moveTo(toPixels(288 + shift),
                                           toPixels(121.6f + (32 - digitWidth) * 1.4f - shift));

                        if(bottomLabels[i] != null)
                            bottomLabels[i].moveTo(toPixels(288 + shift),
                                          toPixels(153.6f + (32 - digitWidth) * 0.7f - shift));
                    }
                    else
                    {
                        gridLabels[i][i].moveTo(toPixels(288 - (32 - digitWidth) * 0.4f + shift),
                                           toPixels(121.6f + (32 - digitWidth) * 1.4f - shift));

                        if(bottomLabels[i] != null)
                            bottomLabels[i].moveTo(toPixels(288 - (32 - digitWidth) * 0.4f + shift),
                                          toPixels(153.6f + (32 - digitWidth) * 0.7f - shift));
                    }
                }

                if(step.advance(300) > 0)
                {
                    resultLabels[i].applyZoom(1.0f);
                }

                // Clears the work area and moves the result digit into its column in the result
                // row.
                if(step.advance(300) > 0)
                {
                    bottomMinus.applyZoom(0);
                    bottomLine.applyZoom(0);

                    if(bottomLabels[i] != null) bottomLabels[i].applyZoom(0);
                    if(gridLabels[i][i] != null) gridLabels[i][i].applyZoom(0);
                    if(borrowLabels[i] != null) borrowLabels[i].applyZoom(0);
                    resultLabels[i].moveTo(toPixels(startX + digitWidth * (digitCount - i - 1)),
                                       toPixels(217.6f - (32 - digitWidth) * 1.5f));

                }

                  // 小数点下移到结果中
                if(i == (firstDigits + firstPad) - 1)
                {
                    // The step slice is taken before the null test. A non-null borrowDot means all
                    // three points exist, since they share one condition.
                    if(step.advance(300) > 0 && borrowDot != null)
                    {
                        borrowDot.applyZoom(0.5f);
                        bottomDot.applyZoom(0.5f);

                        resultDot.applyZoom(1.0f);
                        resultDot.translateBy(0, toPixels(80 - (32 - digitWidth) * 3));
                    }
                }
            }

            if(step.advance(200) > 0)
            {
                // Hides leading zeros from the leftmost column until a non-zero digit, never
                // touching the units column or the decimals; e.g. 100 - 99 hides two zeros and
                // keeps 1.
                for(int i=0; i<digitCount - ((firstDigits + firstPad) + 1); i++)
                {
                    String p = resultLabels[digitCount - i - 1].getDisplayText();
                    if(p.length() == 1 && p.charAt(0) == '0')
                    {
                        resultLabels[digitCount - i - 1].applyZoom(0);
                    }
                    else
                        break;
                }
            }
        }
        else
        {
            // When stopped, the two numbers fade out and are then redrawn at 0.3 zoom.
            if(step.advance(200) > 0)
            {
                for(int i=0; i<digitCount; i++)
                    { gridLabels[0][i].applyZoom(0.0f); }
                if(borrowDot != null)
                    borrowDot.applyZoom(0.0f);
            }

            if(step.advance(200) > 0)
            {
                for(int i=0; i<digitCount; i++)
                    if(bottomLabels[i] != null) { bottomLabels[i].translateBy(toPixels(768*-1), 0); bottomLabels[i].applyZoom(0); }
                if(bottomDot != null)
                    bottomDot.applyZoom(0.0f);
            }

            if(step.advance(400) > 0)
            {
                for(int i=0; i<digitCount; i++)
                    { gridLabels[0][i].applyZoom(0.3f); if(bottomLabels[i] != null) bottomLabels[i].applyZoom(0.3f); }
            }
        }

        // The final short slice's result is returned to the caller.
        return step.advance(100);
    }
}
