/*
 * Callback run when an actor view leaves. It turns hints off, shows the overlay and marks the view
 * inTransition. It then runs the given action, or, when there is none, hides the view unless it is
 * in operator input.
 */
package com.syreza.mathanimations.board;

import com.syreza.mathanimations.geometry.Callback;

class ActorExitAction implements Callback {
	final ActorView outerType;

	ActorExitAction(ActorView actorView2, Callback action) {
		outerType = actorView2;
		this.action = action;
	}
	@Override
	public void invoke() {
		MathConfig.showHints = false;
		outerType.overlay.setHidden(false);
		outerType.inTransition = true;
		if(action!=null){	//传入了回调就执行回调。
			action.invoke();
		}else{
			if(!outerType.isOperatorInput()){
				outerType.onHide();
			}
		}
	}
	private final Callback action;
}
