/*
 * Per-frame step of the fling animator: it copies the animated float into the shared dragOffset,
 * moves the actors to that offset, and reports progress against the next step's offset.
 */
package com.syreza.mathanimations;

import android.animation.ValueAnimator;

import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.scenes.Transition;

class FlingUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final RulerGestureHandler owner;
    FlingUpdateListener(RulerGestureHandler owner){
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator anim) {
        try {
            owner.state.dragOffset = (Float) anim.getAnimatedValue();

            owner.state.actorContainer.updateActor(owner.state.dragOffset, 0);

            Transition current = owner.state.actorContainer.getCurrentActor();

            // With no current actor only the actor position is updated; exceptions are printed and
            // swallowed, so one failed frame does not throw out of the listener.
            if (current != null) {
                float end = current.getNext().step.offset;
                MathConfig.mainActivity.updateProgressOffset(owner.state.dragOffset, end);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
