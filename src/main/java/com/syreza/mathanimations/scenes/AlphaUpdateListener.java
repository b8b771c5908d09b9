/*
 * Per-frame listener that reads the animator's value as a Float and applies it as alpha to both
 * the current and the next container of the owning Transition, each only when present.
 */
package com.syreza.mathanimations.scenes;

import android.animation.ValueAnimator;

class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final Transition owner;

    AlphaUpdateListener(Transition owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        try {
            float f = (Float) animation.getAnimatedValue();
            if (owner.current != null) {
                owner.current.container.setAlpha(f);
            }
            if (owner.next != null) {
                owner.next.container.setAlpha(f);
            }
        } catch (Exception ex) {
            // A value that is not a Float, or any other exception, is printed and that frame is
            // skipped instead of being thrown to the animator.
            ex.printStackTrace();
        }
    }
}
