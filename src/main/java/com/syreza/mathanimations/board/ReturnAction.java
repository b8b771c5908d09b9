/*
 * Callback that ToggleAction runs last, either directly or after the panel animation, to select
 * position 11 on the current input.
 */
package com.syreza.mathanimations.board;

import com.syreza.mathanimations.geometry.Callback;

class ReturnAction implements Callback {
	final ToggleAction outerType;

	ReturnAction(ToggleAction menuPanel21) {
		outerType = menuPanel21;
	}
	
	@Override
	public void invoke() {
		// Scrolls the main list to row 11.
		MathConfig.currentInput.selectPosition(11,true);
	}
}
