/*
 * Builds a Transition showing one MultiplicationAnimation of two decimal operands. Typed operands
 * are used when keyboard input has ended and both input fields hold text. Otherwise a fixed pair
 * chosen by r and r2 is used. The keyboard is reset after the operands are read. A set
 * keyboardShown flag then forces the same fixed pair on every path, typed or not.
 */
package com.syreza.mathanimations.scenes;

import com.syreza.mathanimations.scenes2.MultiplicationAnimation;
import com.syreza.mathanimations.board.ActorView;
import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.board.MathUtils;

public class DecimalPairScene extends Transition {

    public DecimalPairScene(ActorView host, int r, int r2) {
        super(host);
        MultiplicationAnimation current;
        StringBuffer firstInput = new StringBuffer();
        StringBuffer secondInput = new StringBuffer();

        // Both fields must be non-empty. If only one operand was typed, it counts as no input and
        // the else branch runs.
        if (MathConfig.keyboard.getInputEnd()
                && MathConfig.keyboard.leftInput.getMyText().length() > 0
                && MathConfig.keyboard.rightInput.getMyText().length() > 0) {
            firstInput.append(MathConfig.keyboard.leftInput.getMyText());
            secondInput.append(MathConfig.keyboard.rightInput.getMyText());
        } else {
            firstInput.append(MathUtils.randomDecimal(MathUtils.randomInRange(r, r)));
            String multiplier = MathUtils.randomDecimal(MathUtils.randomInRange(r2, r2));
            secondInput.append(multiplier.equals("0.1") ? "0.2" : multiplier);

            // Fixed pairs: r=2 with r2=1 gives 2.6 and 0.4, and r=2 with r2=2 gives 1.8 and 0.26.
            // Any other combination, such as r=3 with r2=1, gives 15.6 and 2.3.
            if(r== 2 && r2 == 1){
                firstInput = new StringBuffer();
                secondInput = new StringBuffer();
                firstInput.append("2.6");
                secondInput.append("0.4");

            }else if(r == 2 && r2 == 2){
                firstInput = new StringBuffer();
                secondInput = new StringBuffer();
                firstInput.append("1.8");
                secondInput.append("0.26");
            }else {
                    firstInput = new StringBuffer();
                    secondInput = new StringBuffer();
                    firstInput.append("15.6");
                    secondInput.append("2.3");
            }

        }

        // Reset runs only after both texts have been copied out of the input fields into the
        // buffers.
        MathConfig.keyboard.reset();
        // With keyboardShown set, the same fixed pairs replace typed input too.
        if(MathConfig.mainActivity.keyboardShown) {
            if(r == 2 && r2 == 1){
                firstInput = new StringBuffer();
                secondInput = new StringBuffer();
                firstInput.append("2.6");
                secondInput.append("0.4");

            }else if(r == 2 && r2 == 2){
                firstInput = new StringBuffer();
                secondInput = new StringBuffer();
                firstInput.append("1.8");
                secondInput.append("0.26");
            }else {
                firstInput = new StringBuffer();
                secondInput = new StringBuffer();
                firstInput.append("15.6");
                secondInput.append("2.3");
            }

        }

        current = new MultiplicationAnimation(container.container,
                firstInput.toString(),
                secondInput.toString(),
                0xFFFF00);


        // The operand strings reach the animation as they stand, with no formatDecimal step. Only
        // a second argument is passed to begin.
        begin(null, current);
    }

}
