/*
 * Animates a ScrollContainer between two offsets as the animator value runs from 0 to 1, then
 * scrolls its content to the damped position.
 */
package com.syreza.mathanimations.geometry;

import android.animation.ValueAnimator;

class ScrollAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
	final ScrollContainer owner;
	private final float startX;
	private final float endX;
	private final float startY;
	private final float endY;

	ScrollAnimatorListener(ScrollContainer owner, float startOffsetX, float endOffsetX,
						   float startOffsetY, float endOffsetY) {
		this.owner = owner;
		this.startX = startOffsetX;
		this.endX = endOffsetX;
		this.startY = startOffsetY;
		this.endY = endOffsetY;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		try {
			// The cast holds for animators built with ofFloat; any failure here is caught below
			// and only printed.
			float progress = (Float)animation.getAnimatedValue();
			// Writes the raw offset back to the owner so a later drag continues from it, e.g.
			// progress 0.5 from 0 to 100 gives 50.
			owner.offsetX = startX * (1 - progress) + endX * progress;
			owner.offsetY = startY * (1 - progress) + endY * progress;
			float offsetX = owner.clampX(owner.offsetX);
			float offsetY = owner.clampY(owner.offsetY);
			owner.content.scrollTo((int)offsetX, (int)offsetY);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
