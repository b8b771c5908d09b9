package com.syreza.mathanimations.scenes;

import com.syreza.mathanimations.scenes2.SumAnimation;
import com.syreza.mathanimations.board.ActorView;

public class PointScene extends Transition {

    public PointScene(ActorView host) {
        super(host);
        // The SumAnimation is kept in sumScene and shown with no outgoing scene.
        sumScene = new SumAnimation(container.container);
        begin(null, sumScene);
    }

    SumAnimation sumScene;
}
