/*
 * Follow-up action for the play button: in grid mode it resets the current pad, otherwise it shows
 * the actor with id 0.
 */
package com.syreza.mathanimations;

import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.geometry.Callback;

class PlayCallback implements Callback {
	final PlayClickListener parent;

	PlayCallback(PlayClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void invoke() {
		if (MathConfig.showGrid) {
			MathConfig.currentPad.reset();
		} else {
			parent.activity.showActor(0L);
		}
	}
}
