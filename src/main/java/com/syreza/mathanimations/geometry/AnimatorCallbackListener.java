/*
 * Forwards an animator's cancel and end events to the onCancel and onEnd callbacks on its
 * FloatAnimator. It reads them when each event fires, so callbacks set by a later animate call
 * take effect, and it ignores start and repeat.
 */
package com.syreza.mathanimations.geometry;

import android.animation.Animator;

class AnimatorCallbackListener implements Animator.AnimatorListener {
    final FloatAnimator owner;

    AnimatorCallbackListener(FloatAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animator) { }
    @Override
    public void onAnimationRepeat(Animator animator) { }

    @Override
    public void onAnimationCancel(Animator animator) {
        if (owner.onCancel !=null) {
            owner.onCancel.invoke();
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (owner.onEnd != null) {
            owner.onEnd.invoke();
        }
    }
}
