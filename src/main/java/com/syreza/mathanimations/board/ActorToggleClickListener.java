/*
 * Click listener that shows the download dialog when the current pad treats this view's actor as
 * an input actor, and otherwise reapplies the keyboard mode.
 */
package com.syreza.mathanimations.board;

import android.view.View;

class ActorToggleClickListener implements View.OnClickListener {
	final ActorView outerType;

	ActorToggleClickListener(ActorView actorView3) {
		outerType = actorView3;
	}
	@Override
	public void onClick(View v) {
		if(MathConfig.currentPad.isInputActor(outerType.actorIdx)){
			MathConfig.mainActivity.showDownloadDialog();
		}else{
			outerType.applyKeyboardMode(null);
		}
	}
}
