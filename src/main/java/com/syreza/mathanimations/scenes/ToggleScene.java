package com.syreza.mathanimations.scenes;

import com.syreza.mathanimations.scenes2.AreaGridScene;
import com.syreza.mathanimations.board.ActorView;

public class ToggleScene extends Transition {

    public ToggleScene(ActorView host, boolean isSquare) {
        super(host);

        // isSquare is passed on unchanged; AreaGridScene is shown alone.
        begin(null, new AreaGridScene(container.container, isSquare));
    }
}
