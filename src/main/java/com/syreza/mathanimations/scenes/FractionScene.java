/*
 * Builds a Transition showing one MultiplicationAnimation of two whole-number operands. Typed
 * operands are used when input has ended and both fields hold text. Otherwise random operands are
 * drawn, but the first untyped run for each r and r2 combination replaces them with a fixed pair.
 * Three static flags, shared by all instances, record which combinations have run. A set
 * keyboardShown flag forces the fixed pair on every run, typed or not. The keyboard is reset
 * before the animation is built.
 */
package com.syreza.mathanimations.scenes;

import com.syreza.mathanimations.scenes2.MultiplicationAnimation;
import com.syreza.mathanimations.board.ActorView;
import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.board.MathUtils;

public class FractionScene extends Transition {

    /**
     * Each flag starts true and is cleared after the first untyped run of its combination, whether
     * or not its fixed pair was applied.
     */
    static boolean firstFractionRun = true;
    static boolean secondFractionRun = true;
    static boolean otherFractionRun = true;

    public FractionScene(ActorView host, int r, int r2) {
        super(host);
        MultiplicationAnimation current;
        StringBuffer firstInput = new StringBuffer();
        StringBuffer secondInput = new StringBuffer();

        if (MathConfig.keyboard.getInputEnd()
                && MathConfig.keyboard.leftInput.getMyText().length() > 0
                && MathConfig.keyboard.rightInput.getMyText().length() > 0) {
            firstInput.append(MathConfig.keyboard.leftInput.getMyText());
            secondInput.append(MathConfig.keyboard.rightInput.getMyText());

        } else {
            firstInput.append(MathUtils.randomIntText(MathUtils.randomInRange(r, r)));
            String multiplier = MathUtils.randomIntText(MathUtils.randomInRange(r2, r2));
            // A multiplier text of exactly "1" becomes "2". Other values pass through unchanged.
            secondInput.append(multiplier.equals("1") ? "2" : multiplier);
            // Example: the first untyped run with r=2 and r2=1 uses 26 and 3 and clears
            // firstFractionRun, so a later such run keeps its random pair. r=2 with r2=2 maps to
            // 38 and 12, and every other combination maps to 128 and 23.
            if(r == 2 && r2 == 1){
                if (firstFractionRun) {
                    firstInput = new StringBuffer();
                    secondInput = new StringBuffer();
                    firstInput.append("26");
                    secondInput.append("3");
                }
                firstFractionRun = false;
            }else if(r == 2 && r2 == 2){
                if (secondFractionRun) {
                    firstInput = new StringBuffer();
                    secondInput = new StringBuffer();
                    firstInput.append("38");
                    secondInput.append("12");
                }
                secondFractionRun = false;
            }else {
                if (otherFractionRun) {
                    firstInput = new StringBuffer();
                    secondInput = new StringBuffer();
                    firstInput.append("128");
                    secondInput.append("23");
                }
                otherFractionRun = false;
            }
        }
        // With keyboardShown set, the fixed pairs replace typed input too, on every run.
        if(MathConfig.mainActivity.keyboardShown) {
            if(r == 2 && r2 == 1){
                firstInput = new StringBuffer();
                secondInput = new StringBuffer();
                firstInput.append("26");
                secondInput.append("3");
            }else if(r == 2 && r2 == 2){
                    firstInput = new StringBuffer();
                    secondInput = new StringBuffer();
                    firstInput.append("38");
                    secondInput.append("12");

            }else {
                    firstInput = new StringBuffer();
                    secondInput = new StringBuffer();
                    firstInput.append("128");
                    secondInput.append("23");

            }
        }

        // Reset runs only after both operand texts are held in the buffers.
        MathConfig.keyboard.reset();

        // Unlike the division scene, the operand strings go in without formatDecimal.
        current = new MultiplicationAnimation(container.container,
                firstInput.toString(),
                secondInput.toString(),
                0xFFFF00);

        begin(null, current);

    }

}
