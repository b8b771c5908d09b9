/*
 * Click listener for the left field's close button; it clears that field and then selects it.
 */
package com.syreza.mathanimations.board;

import android.view.View;

class CloseLeftClickListener implements View.OnClickListener {
	
	final MathKeyboard owner;
	
	CloseLeftClickListener(MathKeyboard m) {
		
		owner = m;
	}
	
	@Override
	public void onClick(View v) {
		
		owner.clearLeft();
	}
}
