/*
 * Clears the gesture handler's actorSelected flag once the fling animator stops; cancel delegates
 * to the end handler, so a cancelled fling releases the selection the same way.
 */
package com.syreza.mathanimations;

import android.animation.Animator;

class FlingEndListener implements Animator.AnimatorListener {

    final RulerGestureHandler owner;

    FlingEndListener(RulerGestureHandler owner){
        this.owner = owner;
    }

    @Override
    public void onAnimationCancel(Animator arg0) {
        onAnimationEnd(arg0);
    }

    @Override
    public void onAnimationEnd(Animator arg0) {
        owner.state.actorSelected = false;
    }

    @Override
    public void onAnimationRepeat(Animator arg0) {
    }

    @Override
    public void onAnimationStart(Animator arg0) {
    }
};
