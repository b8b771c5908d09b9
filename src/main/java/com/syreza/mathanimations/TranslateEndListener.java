/*
 * Clears the actorSelected flag that the gesture handler sets when it starts the rebound
 * animation; this happens whether the rebound finishes or is cancelled.
 */
package com.syreza.mathanimations;

import android.animation.Animator;

class TranslateEndListener implements Animator.AnimatorListener {

	final RulerGestureHandler owner;

	TranslateEndListener(RulerGestureHandler owner) {
		this.owner = owner;
	}

	// release switch for actorContainer.translationX
	@Override
	public void onAnimationCancel(Animator arg0) {
		owner.state.actorSelected = false;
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
