/*
 * Click listener on the right number field that makes it the active input; a second tap while it
 * is already active clears its text.
 */
package com.syreza.mathanimations.board;

import android.view.View;

class SecondInputClickListener implements View.OnClickListener {
	final MathKeyboard owner;
	SecondInputClickListener(MathKeyboard m) { owner = m; }

	@Override
	public void onClick(View v) {
		owner.selectInput(owner.rightInput);
	}
}
