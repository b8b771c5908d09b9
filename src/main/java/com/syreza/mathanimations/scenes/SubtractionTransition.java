/*
 * Chooses two whole-number operands as text and starts two SubtractionPage scenes that differ only
 * in color. They come from the keyboard inputs when both are filled and input has ended; otherwise
 * they are random numbers, except that the first random run gives 91 and 32 for two digits and 831
 * and 126 otherwise. The larger value is put first.
 */
package com.syreza.mathanimations.scenes;

import com.syreza.mathanimations.board.ActorView;
import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.board.MathUtils;
import com.syreza.mathanimations.scenes2.SubtractionPage;

public class SubtractionTransition extends Transition{
	
	public SubtractionTransition(ActorView view, int digit){
		super(view);
		
		StringBuffer a = new StringBuffer();
		StringBuffer b = new StringBuffer();
		// Keyboard text is used only when both inputs are non-empty.
		if (MathConfig.keyboard.getInputEnd() && MathConfig.keyboard.leftInput.getMyText().length() > 0 && MathConfig.keyboard.rightInput.getMyText().length() > 0) {
			a.append(MathConfig.keyboard.leftInput.getMyText());
			b.append(MathConfig.keyboard.rightInput.getMyText());
		} else {
			a.append(MathUtils.randomIntText(MathUtils.randomInRange(digit, digit)));
			b.append(MathUtils.randomIntText(MathUtils.randomInRange(digit, digit)));
			
			if (digit == 2) {
				// The flag is cleared after the first random run in this mode, so later runs keep
				// the random values.
				if (firstDone) {
					a = new StringBuffer();
					b = new StringBuffer();
					a.append("91");
					b.append("32");
				}
				firstDone = false;
			} else {
				if (secondDone) {
					a = new StringBuffer();
					b = new StringBuffer();
					a.append("831");
					b.append("126");
				}
				secondDone = false;
			}
		}
		
		// The fixed pairs replace typed and random operands only while keyboardShown is set.
		if (MathConfig.mainActivity.keyboardShown) {
			if (digit == 2) {
				a = new StringBuffer();
				b = new StringBuffer();
				a.append("91");
				b.append("32");
			} else {
				a = new StringBuffer();
				b = new StringBuffer();
				a.append("831");
				b.append("126");
			}
		}
		// Non-numeric text, or text too long for a long, throws NumberFormatException; equal
		// values stay in place, while "32" and "91" are swapped to give 91 and 32.
		if (Long.parseLong(a.toString()) >= Long.parseLong(b.toString())) {
			//nothing
		} else {
			StringBuffer temp = a;
			a = b;
			b = temp;
		}
		MathConfig.keyboard.reset();
		begin(
				new SubtractionPage(container.container, a.toString(), b.toString(), 0xFFFFFF),
				new SubtractionPage(container.container, a.toString(), b.toString(), 0xFFFF00)
				);
		markReady();
	}
	/**
	 * These static flags are shared by all instances, and each stays true until the first random
	 * run of its mode.
	 */
	static boolean firstDone = true;
	static boolean secondDone = true;
}
