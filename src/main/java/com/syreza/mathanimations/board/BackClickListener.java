/*
 * Click listener that forwards each click to the keyboard's refreshGlobalState, with no checks of
 * its own.
 */
package com.syreza.mathanimations.board;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final MathKeyboard outerType;

	BackClickListener(MathKeyboard boardPopupLayer2) {
		outerType = boardPopupLayer2;
	}

	@Override
	public void onClick(View v) {
		outerType.refreshGlobalState();
	}
}
