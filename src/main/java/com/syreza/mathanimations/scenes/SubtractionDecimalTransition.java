/*
 * Picks two decimal operands as text and shows them in two SubtractionPage scenes that differ only
 * in color. When input has ended and both are filled, they come from the keyboard's left and right
 * inputs; otherwise they are 9.08 and 2.51. The larger value is put first.
 */
package com.syreza.mathanimations.scenes;

import com.syreza.mathanimations.board.ActorView;
import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.board.MathUtils;
import com.syreza.mathanimations.scenes2.SubtractionPage;

public class SubtractionDecimalTransition extends Transition{
	
	public SubtractionDecimalTransition(ActorView view, int digit){
		super(view);
		
		StringBuffer a = new StringBuffer();
		StringBuffer b = new StringBuffer();
		// Both inputs must be non-empty to be used; text that is not a number makes the
		// parseDouble below throw NumberFormatException.
		if (MathConfig.keyboard.getInputEnd() && MathConfig.keyboard.leftInput.getMyText().length() > 0 && MathConfig.keyboard.rightInput.getMyText().length() > 0) {
			a.append(MathConfig.keyboard.leftInput.getMyText());
			b.append(MathConfig.keyboard.rightInput.getMyText());
		} else {
			a.append(MathUtils.randomDecimal(MathUtils.randomInRange(2, 2)));
			b.append(MathUtils.randomDecimal(MathUtils.randomInRange(2, 2)));
			a = new StringBuffer();
			b = new StringBuffer();
			a.append("9.08");
			b.append("2.51");
		}
		
		// Both values are parsed and a smaller first value is swapped, so the difference is not
		// negative.
		if (Double.parseDouble(a.toString()) < Double.parseDouble(b.toString())) {
			StringBuffer temp = a;
			a = b;
			b = temp;
		}
		// The keyboard is reset after the operands are read and before the pages are built.
		MathConfig.keyboard.reset();
		// The fixed pair replaces typed operands only while keyboardShown is set.
		if (MathConfig.mainActivity.keyboardShown) {
			a = new StringBuffer();
			b = new StringBuffer();
			a.append("9.08");
			b.append("2.51");
		}
		begin(
				new SubtractionPage(container.container, a.toString(), b.toString(), 0xFFFFFF),
				new SubtractionPage(container.container, a.toString(), b.toString(), 0xFFFF00)
				);
		markReady();
	}
	
}
