/*
 * Builds a Transition showing one LinearEquationScene fed with twenty digits drawn through
 * nextRandom, plus 0xFFFF00 and r, then calls markReady.
 */
package com.syreza.mathanimations.scenes;

import com.syreza.mathanimations.scenes2.LinearEquationScene;
import com.syreza.mathanimations.board.ActorView;

public class RandomDigitsScene extends Transition {


    public RandomDigitsScene(ActorView host, int r) {
        super(host);
        int[] digits = new int[20];
        for (int i = 0; i < 20; i++) {
            digits[i] = randomDigit();
        }
        begin(null, new LinearEquationScene(container.container, digits, 0xFFFF00, r));
        markReady();
    }

    int randomDigit() {
        int tmp = nextRandom();
        // The sign is dropped before the remainder so negative draws also map to a last digit: -37
        // becomes 37, giving 7.
        return (tmp >= 0 ? tmp : -tmp) % 10;
    }

}
