/*
 * Builds a Transition from two PiRadiusScenes on one container, the first built with 0.3f and the
 * second with tintArcs applied, then calls begin and markReady.
 */
package com.syreza.mathanimations.scenes;

import com.syreza.mathanimations.scenes2.PiRadiusScene;
import com.syreza.mathanimations.board.ActorView;

public class FadeScene extends Transition {

    public FadeScene(ActorView host) {
        super(host);

        PiRadiusScene t0 = new PiRadiusScene(container.container, 0.3f);
        PiRadiusScene t1 = new PiRadiusScene(container.container);

        t1.tintArcs();


        begin(t0, t1);
        markReady();
    }
}
