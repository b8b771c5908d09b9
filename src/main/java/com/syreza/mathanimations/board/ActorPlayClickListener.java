/*
 * Click listener that asks its actor view to share the result, with no checks or state of its own.
 */
package com.syreza.mathanimations.board;

import android.view.View;

class ActorPlayClickListener implements View.OnClickListener {
	final ActorView outerType;

	ActorPlayClickListener(ActorView actorView2) {
		outerType = actorView2;
	}
	@Override
	public void onClick(View v) {
		outerType.shareResult();
	}
}
