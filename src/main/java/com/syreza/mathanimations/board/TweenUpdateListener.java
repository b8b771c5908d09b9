/*
 * Applies each animated value to the TweenAnimator's target, either as alpha or through its
 * updateListener.
 */
package com.syreza.mathanimations.board;

import android.animation.ValueAnimator;

class TweenUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final TweenAnimator owner;

    TweenUpdateListener(TweenAnimator tweenAnimator) {
        owner = tweenAnimator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        try {
            float value = (Float) valueAnimator.getAnimatedValue();

            // Once the actor is selected, the target is hidden and the animator cancelled, which
            // fires its cancel callback.
            if (MathConfig.actorView.actorSelected) {
                owner.target.setAlpha(0);
                owner.cancel();
                return;
            }
            if (owner.updateListener != null) {
                owner.updateListener.onUpdate(value);
            } else {
                // With no updateListener the value is alpha: halfway through a 0 to 1 fade it is
                // 0.5.
                owner.target.setAlpha(value);
            }

        } catch (Exception e) {
            // Errors are printed instead of thrown out of the frame callback.
            e.printStackTrace();
        }
    }
}
