/*
 * Passed to animateFade by the ruler handler's left swipe. It animates the panel, passing
 * PlayEffectCallback only when compact mode is on, then clears compact mode and releases the
 * current actor.
 */
package com.syreza.mathanimations;

import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.geometry.Callback;

class ScrollResetCallback implements Callback {

	final RulerGestureHandler owner;

	ScrollResetCallback(RulerGestureHandler owner) {
		this.owner = owner;
	}

	@Override
	public void invoke() {
		Callback playEffect = new PlayEffectCallback(this);
		if (MathConfig.compactMode) {
			MathConfig.mainActivity.animatePanel(playEffect);
		} else {
			MathConfig.mainActivity.animatePanel(null);
		}
		// The flag is cleared only after the check above, so the choice of callback depends on the
		// value compact mode had on entry.
		MathConfig.compactMode = false;

		owner.state.actorContainer.releaseActor();

	}
}
