/*
 * Builds a Transition between two AdditionScenes over the same pair of whole-number operands,
 * differing only in their last argument. Typed operands are used when input has ended and both
 * fields hold text, and paused is then set true. Otherwise random operands are drawn and logged,
 * and paused is set false. The first scene built for r=2 and the first for r=3 use a fixed pair
 * instead, whatever was typed, tracked by static counters.
 */
package com.syreza.mathanimations.scenes;

import com.syreza.mathanimations.scenes2.AdditionScene;
import com.syreza.mathanimations.board.ActorView;
import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.board.MathUtils;

import java.util.Random;

public class TextPairScene extends Transition {
    /**
     * Each counter is raised from 0 to 1 by the first scene with its r value, after which its
     * fixed pair is no longer applied.
     */
    static int firstRun = 0;
    static int secondRun = 0;
    Random random2 = new Random(System.currentTimeMillis());

    public TextPairScene(ActorView host, int r) {
        super(host);
        AdditionScene current;
        AdditionScene next;
        StringBuffer firstInput = new StringBuffer();
        StringBuffer secondInput = new StringBuffer();

        if (MathConfig.keyboard.getInputEnd()
                && MathConfig.keyboard.leftInput.getMyText().length() > 0
                && MathConfig.keyboard.rightInput.getMyText().length() > 0) {
            firstInput.append(MathConfig.keyboard.leftInput.getMyText());
            secondInput.append(MathConfig.keyboard.rightInput.getMyText());
            paused = true;

        } else {
            firstInput.append(MathUtils.randomIntText(MathUtils.randomInRange(r, r)));
            secondInput.append(MathUtils.randomIntText(MathUtils.randomInRange(r, r)));
            MathConfig.debugLog(firstInput + "-------" + secondInput);
            paused = false;
        }
        MathConfig.keyboard.reset();
        // Example: the first r=2 scene shows 16 and 89 even if other operands were typed, and
        // paused keeps the value set above. Other r values never get a fixed pair.
        if (r == 2) {
            if (firstRun == 0) {
                firstRun++;
                firstInput = new StringBuffer();
                secondInput = new StringBuffer();
                firstInput.append("16");
                secondInput.append("89");
            }
        } else if (r == 3) {
            if (secondRun == 0) {
                secondRun++;
                firstInput = new StringBuffer();
                secondInput = new StringBuffer();
                firstInput.append("116");
                secondInput.append("789");
            }
        }
        current = new AdditionScene(container.container,
                firstInput.toString(),
                secondInput.toString(),
                0xFFFFFF);
        next = new AdditionScene(container.container,
                firstInput.toString(),
                secondInput.toString(),
                0xFFFF00);
        begin(current, next);
        markReady();
    }

}
