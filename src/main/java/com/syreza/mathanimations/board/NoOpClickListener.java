/*
 * Click handler whose onClick does nothing; it only stores its owner.
 */
package com.syreza.mathanimations.board;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final ActorView owner;

	NoOpClickListener(ActorView owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
	}
}
