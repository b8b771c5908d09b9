/*
 * Runs an optional callback once an animation stops, whether it ends or is cancelled, then removes
 * itself from the activity's dismissAnimator so a later run of that animator does not invoke the
 * same callback again.
 */
package com.syreza.mathanimations;

import android.animation.Animator;

import com.syreza.mathanimations.geometry.Callback;

class CallbackAnimatorListener implements Animator.AnimatorListener {
	
	final MainListActivity activity;
	
	private final Callback callback;

	CallbackAnimatorListener(MainListActivity activity, Callback runnable) {
		this.activity = activity;
		this.callback = runnable;
	}

	@Override
	public void onAnimationCancel(Animator a) {
		
		if(callback != null){
			callback.invoke();
		}
		
		activity.dismissAnimator.removeListener(this);
	}

	@Override
	public void onAnimationEnd(Animator a) {

		if(callback != null){
			callback.invoke();
		}
		
		activity.dismissAnimator.removeListener(this);
	}

	@Override
	public void onAnimationRepeat(Animator a) {
	}

	@Override
	public void onAnimationStart(Animator a) {
	}
}
