/*
 * Handler task that runs one FlyingBadge tick; tick decides whether to post it again.
 */
package com.syreza.mathanimations.board;

class UpdateRunnable implements Runnable {
    final FlyingBadge owner;

    UpdateRunnable(FlyingBadge flyingBadge) {
        owner = flyingBadge;
    }

    @Override
    public void run() {
        owner.tick();
    }
}
