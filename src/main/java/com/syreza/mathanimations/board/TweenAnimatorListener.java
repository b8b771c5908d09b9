/*
 * Forwards a TweenAnimator's cancel to endListener and its end to finishListener, skipping null
 * callbacks.
 */
package com.syreza.mathanimations.board;

import android.animation.Animator;

class TweenAnimatorListener implements Animator.AnimatorListener {
    final TweenAnimator owner;

    TweenAnimatorListener(TweenAnimator tweenAnimator) {

        owner = tweenAnimator;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Android follows onAnimationCancel with onAnimationEnd when cancel() is called, so a
        // cancelled run invokes both callbacks in that order.
        if (owner.endListener != null) owner.endListener.invoke();
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (owner.finishListener != null) owner.finishListener.invoke();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationStart(Animator animator) {

    }
}
