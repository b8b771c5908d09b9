/*
 * Per-frame step of the rebound animation: it writes the animated value directly into the actor
 * container's X translation.
 */
package com.syreza.mathanimations;

import android.animation.ValueAnimator;

class TranslateUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final RulerGestureHandler owner;

	TranslateUpdateListener(RulerGestureHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator anim) {
		float xxNew = (Float) anim.getAnimatedValue();
		owner.state.actorContainer.setTranslationX(xxNew);
	}
};
