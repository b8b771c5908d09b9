/*
 * Builds a Transition that passes a single CircumferenceScene, built on its container, to begin
 * with a null first argument.
 */
package com.syreza.mathanimations.scenes;

import com.syreza.mathanimations.scenes2.CircumferenceScene;
import com.syreza.mathanimations.board.ActorView;

public class LineScene extends Transition {

    public LineScene(ActorView host) {
        super(host);

        begin(null, new CircumferenceScene(container.container));
    }
}
