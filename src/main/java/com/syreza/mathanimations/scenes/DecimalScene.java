/*
 * Builds a Transition between two AdditionScenes over the same pair of decimal operands. They
 * differ only in their last argument: 0xFFFFFF for the first one passed to begin and 0xFFFF00 for
 * the second. Typed operands are used when input has ended and both fields hold text. Otherwise
 * the pair 1.6 and 8.9 is used.
 */
package com.syreza.mathanimations.scenes;

import com.syreza.mathanimations.scenes2.AdditionScene;
import com.syreza.mathanimations.board.ActorView;
import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.board.MathUtils;

public class DecimalScene extends Transition {

    public DecimalScene(ActorView host, int r) {
        super(host);
        AdditionScene current;
        AdditionScene next;
        StringBuffer firstInput = new StringBuffer();
        StringBuffer secondInput = new StringBuffer();

        // If either field is empty, the fixed pair is used even when input has ended.
        if (MathConfig.keyboard.getInputEnd()
                && MathConfig.keyboard.leftInput.getMyText().length() > 0
                && MathConfig.keyboard.rightInput.getMyText().length() > 0) {
            firstInput.append(MathConfig.keyboard.leftInput.getMyText());
            secondInput.append(MathConfig.keyboard.rightInput.getMyText());

        } else {
            firstInput.append(MathUtils.randomDecimal(MathUtils.randomInRange(2, 2)));
            secondInput.append(MathUtils.randomDecimal(MathUtils.randomInRange(2, 2)));
            firstInput = new StringBuffer();
            secondInput = new StringBuffer();
            firstInput.append("1.6");
            secondInput.append("8.9");
        }

        // Reset follows the copy, so the typed text is already held in the buffers.
        MathConfig.keyboard.reset();


        current = new AdditionScene(container.container,
                firstInput.toString(),
                secondInput.toString(),
                0xFFFFFF
        );

        next = new AdditionScene(container.container,
                firstInput.toString(),
                secondInput.toString(),
                0xFFFF00
        );


        begin(current, next);
        markReady();
    }

}
