/*
 * Passes each frame's float value to the FloatAnimator's current listener; setFloatValues makes
 * the value a Float, and any exception raised by the callback is printed rather than thrown.
 */
package com.syreza.mathanimations.geometry;

import android.animation.ValueAnimator;

class AnimatorValueListener implements ValueAnimator.AnimatorUpdateListener {
    final FloatAnimator owner;

    AnimatorValueListener(FloatAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        try {
            float value = (Float)animator.getAnimatedValue();
            if (owner.listener != null) {
                owner.listener.onUpdate(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
