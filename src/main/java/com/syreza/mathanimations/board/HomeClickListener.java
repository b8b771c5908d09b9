/*
 * Click listener that forwards each click to the keyboard's zeroAndSubmit, with no checks of its
 * own.
 */
package com.syreza.mathanimations.board;

import android.view.View;

class HomeClickListener implements View.OnClickListener {
	final MathKeyboard outerType;

	HomeClickListener(MathKeyboard boardPopupLayer2) {
		outerType = boardPopupLayer2;
	}

	@Override
	public void onClick(View v) {
		outerType.zeroAndSubmit();
	}
}
