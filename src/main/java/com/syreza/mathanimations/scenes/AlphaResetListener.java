/*
 * Animator listener that, when its animation ends or is cancelled, leaves one container of the
 * owning Transition at full opacity: the next scene's if there is one, otherwise the current
 * scene's. Start and repeat do nothing.
 */
package com.syreza.mathanimations.scenes;

import android.animation.Animator;

class AlphaResetListener implements Animator.AnimatorListener {

    final Transition owner;

    AlphaResetListener(Transition owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (owner.next != null) {
            owner.next.container.setAlpha(1f);
        } else if (owner.current != null) {
            owner.current.container.setAlpha(1f);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

        // Cancel does the same reset as end, so a fade that is cut short still ends fully opaque.
        if (owner.next != null) {
            owner.next.container.setAlpha(1f);
        } else if (owner.current != null) {
            owner.current.container.setAlpha(1f);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
