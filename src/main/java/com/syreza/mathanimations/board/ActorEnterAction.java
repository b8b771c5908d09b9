/*
 * Callback that finishes an actor view's entry: it turns hints off, hides the overlay, stops the
 * keyboard blinking and clears inTransition, then runs the optional chained action.
 */
package com.syreza.mathanimations.board;

import com.syreza.mathanimations.geometry.Callback;

class ActorEnterAction implements Callback {
	final ActorView outerType;

	ActorEnterAction(ActorView actorView3, Callback action) {
		outerType = actorView3;
		this.action = action;
	}

	@Override
	public void invoke() {
		MathConfig.showHints = false;
		outerType.overlay.setHidden(true);
		outerType.keyboard.stopBlinking();
		outerType.inTransition = false;
		if(action!=null){
			action.invoke();
		}
	}

	private final Callback action;
}
