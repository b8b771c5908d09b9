/*
 * Click listener that forwards each click to the keyboard's refreshGlobalStateAlt, with no checks
 * of its own.
 */
package com.syreza.mathanimations.board;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
	final MathKeyboard outerType;

	ResetClickListener(MathKeyboard boardPopupLayer2) {
		outerType = boardPopupLayer2;
	}

	@Override
	public void onClick(View v) {
		outerType.refreshGlobalStateAlt();
	}
}
