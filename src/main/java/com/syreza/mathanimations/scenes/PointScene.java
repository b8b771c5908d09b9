package com.syreza.mathanimations.scenes;

import com.syreza.mathanimations.scenes2.SumAnimation;
import com.syreza.mathanimations.board.ActorView;

public class PointScene extends Transition {

    public PointScene(ActorView host) {
        super(host);
        // The SumAnimation is kept in ball and shown with no outgoing scene.
        ball = new SumAnimation(container.container);
        begin(null, ball);
    }

    SumAnimation ball;
}
