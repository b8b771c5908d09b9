/*
 * Per-slide animator listener for MenuPanel. When the slide ends, it hides the panel if the panel
 * was open at the start, runs the optional callback and detaches itself from the shared animator;
 * on cancel it only detaches.
 */
package com.syreza.mathanimations.board;

import android.animation.Animator;

import com.syreza.mathanimations.geometry.Callback;

class SlideEndListener implements Animator.AnimatorListener {
	final MenuPanel outerType;

	SlideEndListener(MenuPanel menuPanelView, boolean finalOpen, Callback action) {
		outerType = menuPanelView;
		this.finalOpen = finalOpen;
		this.action = action;
	}	
	
	@Override
	public void onAnimationCancel(Animator animation) {
		outerType.animator.removeListener(this);
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Visibility and open are updated before the callback, so a callback that calls isOpen
		// sees the new state.
		outerType.setHidden2(finalOpen);
		if(action!=null){
			action.invoke();
		}
		outerType.animator.removeListener(this);
	}

	@Override
	public void onAnimationRepeat(Animator animation) {}

	@Override
	public void onAnimationStart(Animator animation) {}

	private final Callback action;
	private final boolean finalOpen;
	
}
