/*
 * Callback that submit hands to the current pad; when invoked it calls the pad's onBackClicked
 * with a null view and does not use its keyboard.
 */
package com.syreza.mathanimations.board;

import com.syreza.mathanimations.geometry.Callback;
import com.syreza.mathanimations.geometry.PressableImageView;

class DoneCallbackAdapter implements Callback {
	final MathKeyboard owner;
	DoneCallbackAdapter(MathKeyboard m) { owner = m; }
	@Override
	public void invoke() {
		MathConfig.currentPad.onBackClicked((PressableImageView)null);
	}
}
