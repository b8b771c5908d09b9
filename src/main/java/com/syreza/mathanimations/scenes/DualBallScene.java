/*
 * Builds a Transition between two RectangleScenes with identical arguments, including one seed
 * drawn from nextRandom, so both get the same random value. markReady follows begin.
 */
package com.syreza.mathanimations.scenes;

import com.syreza.mathanimations.scenes2.RectangleScene;
import com.syreza.mathanimations.board.ActorView;
import com.syreza.mathanimations.board.MathConfig;

public class DualBallScene extends Transition {

    public DualBallScene(ActorView host) {
        super(host);
        int seed = nextRandom();
        begin(new RectangleScene(container.container, MathConfig.point(30, 40), 100, 100, seed),
                new RectangleScene(container.container, MathConfig.point(30, 40), 100, 100, seed));
        markReady();
    }
}
