/*
 * Per-frame listener that applies the animator's Float value as alpha to just one container of the
 * owning Transition: the next scene's when present, otherwise the current scene's.
 */
package com.syreza.mathanimations.scenes;

import android.animation.ValueAnimator;

class FallbackAlphaListener implements ValueAnimator.AnimatorUpdateListener {

    final Transition owner;

    FallbackAlphaListener(Transition owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Any exception, such as a value that is not a Float, is printed and that frame sets no
        // alpha.
        try {
            float f = (Float) animation.getAnimatedValue();
            if (owner.next != null) {
                owner.next.container.setAlpha(f);
            } else if (owner.current != null) {
                owner.current.container.setAlpha(f);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
