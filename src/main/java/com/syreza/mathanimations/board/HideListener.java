/*
 * Runs when the move animation ends and fades the badge from alpha 1 to 0 over 0.45 s. owner.owner
 * is the FlyingBadge, whose ResetListener then clears animating.
 */
package com.syreza.mathanimations.board;

import com.syreza.mathanimations.geometry.Callback;

class HideListener implements Callback {
    final ShowListener owner;

    HideListener(ShowListener showListener, FlyingBadge self) {
        this.owner = showListener;
        this.self = self;
    }

    private final FlyingBadge self;

    @Override
    public void invoke() {
        owner.owner.fadeOutAnimator.play(0.45f, self, 1, 0, null, owner.owner.endListener, owner.owner.endListener);
    }
}
