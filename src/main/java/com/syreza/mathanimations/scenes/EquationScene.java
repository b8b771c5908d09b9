/*
 * Builds a Transition that passes a single CircleDiameterScene, built on its container, to begin
 * with a null first argument.
 */
package com.syreza.mathanimations.scenes;

import com.syreza.mathanimations.scenes2.CircleDiameterScene;
import com.syreza.mathanimations.board.ActorView;

public class EquationScene extends Transition {

    public EquationScene(ActorView host) {
        super(host);

        begin(null, new CircleDiameterScene(container.container));
    }
}
