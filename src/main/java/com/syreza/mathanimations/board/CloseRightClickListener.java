/*
 * Click listener for the right field's close button; it clears that field and then selects it for
 * input.
 */
package com.syreza.mathanimations.board;

import android.view.View;

class CloseRightClickListener implements View.OnClickListener {
	
	final MathKeyboard owner;
	
	CloseRightClickListener(MathKeyboard m) {
		
		owner = m;
	}
	
	@Override
	public void onClick(View v) {
		
		owner.clearRight();
	}
}
