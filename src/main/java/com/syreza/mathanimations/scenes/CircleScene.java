/*
 * Builds a Transition that passes a single RadiusScene, built on its container, to begin with a
 * null first argument.
 */
package com.syreza.mathanimations.scenes;

import com.syreza.mathanimations.scenes2.RadiusScene;
import com.syreza.mathanimations.board.ActorView;

public class CircleScene extends Transition {

    public CircleScene(ActorView host) {
        super(host);

        begin(null, new RadiusScene(container.container));
    }
}
