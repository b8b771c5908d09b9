/*
 * Clears the badge's animating flag so spawn can start the next flight. It is used for every
 * cancel and after the fade-out ends.
 */
package com.syreza.mathanimations.board;

import com.syreza.mathanimations.geometry.Callback;

class ResetListener implements Callback {
    final FlyingBadge owner;

    ResetListener(FlyingBadge flyingBadge) {
        this.owner = flyingBadge;
    }

    @Override
    public void invoke() {
        owner.animating = false;
    }

}
