/*
 * Listens to the activity's panel animator and flips the global showGrid flag when the animation
 * stops, then removes itself. On a normal end it first runs the optional callback. It then uses
 * the flipped value either to restore the title text and size, when the grid is now hidden, or to
 * zero the progress display, when the grid is now shown.
 */
package com.syreza.mathanimations;

import android.animation.Animator;

import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.geometry.Callback;
import com.syreza.mathanimations.geometry.StringTable;

class ModeToggleAnimatorListener implements Animator.AnimatorListener {
	
	final MainListActivity activity;
	
	private final Callback callback;
	
	ModeToggleAnimatorListener(MainListActivity activity, Callback callback){
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		// Cancel also flips the flag, but it skips both the callback and the title or progress
		// update.
		activity.panelAnimator.removeListener(this);
		MathConfig.showGrid = !MathConfig.showGrid;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		
		// The callback runs before the flip, so a callback that reads showGrid, such as
		// PlayCallback, sees the old value.
		if(callback != null){
			callback.invoke();
		}
		
		activity.panelAnimator.removeListener(this);
		MathConfig.showGrid = !MathConfig.showGrid;
		
		if(!MathConfig.showGrid){// animation windows
			activity.titleText.setText(StringTable.lookup("math_master"));
			activity.titleText.setTextSize(MathConfig.scale(16));
			MathConfig.mainActivity.refreshTitleSize();
		}else{
			MathConfig.mainActivity.updateProgressOffset(0f, 0f);
		}
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}
}
