/*
 * Click listener that reruns the actor view's transition with no callback, and does nothing unless
 * the view is currently marked inTransition.
 */
package com.syreza.mathanimations.board;

import android.view.View;

class ActorShowClickListener implements View.OnClickListener {
	final ActorView outerType;

	ActorShowClickListener(ActorView actorView4) {
		outerType = actorView4;
	}
	@Override
	public void onClick(View v) {
		if(outerType.inTransition){
			outerType.runTransition(null,true);
		}
	}
}
