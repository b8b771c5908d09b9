/*
 * Builds a Transition showing one DivisionAnimation. Typed operands are used when input has ended
 * and both fields hold text. Otherwise a random dividend and divisor are made, except on the first
 * untyped run of each level, which uses a fixed pair. A set keyboardShown flag forces the level's
 * fixed pair on every path. Both operands pass through formatDecimal, and allInts tells the
 * animation whether neither operand contains a decimal point.
 */
package com.syreza.mathanimations.scenes;

import com.syreza.mathanimations.scenes2.DivisionAnimation;
import com.syreza.mathanimations.board.ActorView;
import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.board.MathUtils;

public class SquareRootScene extends Transition {

    static boolean firstRootRun = true;     // flags cleared after the first run of each level
    /**
     * r=1 uses firstRootRun, and every other r value shares secondRootRun.
     */
    static boolean secondRootRun = true;

    public SquareRootScene(ActorView host, int r) {
        super(host);
        StringBuffer firstInput = new StringBuffer();
        StringBuffer secondInput = new StringBuffer();

        if (MathConfig.keyboard.getInputEnd()
                && MathConfig.keyboard.leftInput.getMyText().length() > 0      // something has been input
                && MathConfig.keyboard.rightInput.getMyText().length() > 0) {
            firstInput.append(MathConfig.keyboard.leftInput.getMyText());
            secondInput.append(MathConfig.keyboard.rightInput.getMyText());

        } else {
            // The +2 lifts the random value, so a text of "0" still gives divisor 2.
            int divisor = Integer.parseInt(MathUtils.randomIntText(r)) + 2;    // divisor
            int quotient = Integer.parseInt(MathUtils.randomIntText(3));        // quotient

            // For example, divisor 7 and quotient 123 make firstInput 861 and secondInput 7.
            firstInput.append(divisor * quotient);
            secondInput.append(divisor);            // the dividend is a product of the divisor, so there is no remainder

            // r=1 gives 1428 and 6 (quotient 238). Any other r gives 16848 and 12 (quotient 1404).
            // Each flag is cleared on every untyped run, so a fixed pair replaces the random one
            // only once per level.
            if (r == 1) {
                if (firstRootRun) {
                    firstInput = new StringBuffer();
                    secondInput = new StringBuffer();
                    firstInput.append("1428");
                    secondInput.append("6");
                }
                firstRootRun = false;
            }else {
                if (secondRootRun) {
                    firstInput = new StringBuffer();
                    secondInput = new StringBuffer();
                    firstInput.append("16848");
                    secondInput.append("12");
                }
                secondRootRun = false;
            }
        }
        // The fixed pairs replace typed and random operands only while keyboardShown is set.
        if (MathConfig.mainActivity.keyboardShown) {
            if (r == 1) {
                firstInput = new StringBuffer();
                secondInput = new StringBuffer();
                firstInput.append("1428");
                secondInput.append("6");
            } else {
                firstInput = new StringBuffer();
                secondInput = new StringBuffer();
                firstInput.append("16848");
                secondInput.append("12");
            }
        }
        // Reset runs after the operands have been copied out of the input fields.
        MathConfig.keyboard.reset();

        boolean allInts = true;                        // flag to show whether a set of integral ints is used
        // A point in either operand, as in "2.5" and "4", clears allInts.
        if (firstInput.indexOf(".") >= 0 || secondInput.indexOf(".") >= 0) allInts = false;

        DivisionAnimation  divider = new DivisionAnimation (container.container,
                                    MathUtils.formatDecimal(firstInput.toString()),
                                    MathUtils.formatDecimal(secondInput.toString()),
                                                0xFFFF00,allInts);      // allInts indicates whether int division
        divider.animating = true;
        begin(null, divider);
        markReady();
    }

}
