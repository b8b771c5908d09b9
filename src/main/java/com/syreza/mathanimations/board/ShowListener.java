/*
 * Runs when the fade-in ends and starts the 3 s move. Its PositionUpdater drives position instead
 * of alpha, so the badge keeps the opacity the fade-in left. The move's end starts HideListener; a
 * cancel runs ResetListener.
 */
package com.syreza.mathanimations.board;

import com.syreza.mathanimations.geometry.Callback;
import com.syreza.mathanimations.geometry.Vector2;

class ShowListener implements Callback {
    final FlyingBadge owner;

    ShowListener(FlyingBadge flyingBadge, FlyingBadge self, Vector2 initialPoint, Vector2 targetPoint) {

        this.owner = flyingBadge;
        this.self = self;
        this.initialPoint = initialPoint;
        this.targetPoint = targetPoint;
    }

    private final FlyingBadge self;
    private final Vector2 initialPoint;
    private final Vector2 targetPoint;

    @Override
    public void invoke() {
        owner.moveAnimator.play(3.0f, self, 0, 1, new PositionUpdater(this, self, initialPoint, targetPoint), owner.endListener, new HideListener(this, self));
    }
}
