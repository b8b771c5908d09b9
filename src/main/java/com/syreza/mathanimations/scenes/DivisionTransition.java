/*
 * Chooses a dividend and a divisor as text and shows them in an animating DivisionAnimation. When
 * input has ended and both keyboard inputs are filled, they come from the keyboard; otherwise they
 * are random with a decimal point inserted. Static flags make the first random run of each digit
 * mode use a fixed pair.
 */
package com.syreza.mathanimations.scenes;

import com.syreza.mathanimations.board.ActorView;
import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.board.MathUtils;
import com.syreza.mathanimations.scenes2.DivisionAnimation;

public class DivisionTransition extends Transition{
	
	public DivisionTransition(ActorView view, int digit){
		super(view);
		
		StringBuffer a = new StringBuffer();
		StringBuffer b = new StringBuffer();
		// Keyboard text is used only when both the left and right inputs are non-empty.
		if (MathConfig.keyboard.getInputEnd() && MathConfig.keyboard.leftInput.getMyText().length() > 0 && MathConfig.keyboard.rightInput.getMyText().length() > 0) {
			a.append(MathConfig.keyboard.leftInput.getMyText());
			b.append(MathConfig.keyboard.rightInput.getMyText());
		} else {
		
			// The dividend is a 3-digit random value times the divisor, so the division is exact
			// before the points go in; for example, "5" gives divisor 7, and "123" gives 861.
			int divisor = Integer.parseInt(MathUtils.randomIntText(digit)) + 2;
			a.append(Integer.parseInt(MathUtils.randomIntText(3)) * divisor);
			b.append(divisor);
			
			// If the position is 0, the text starts with a point, as in ".861".
			a.insert(MathUtils.randomInRange(0,a.length()-1), ".");
			b.insert(MathUtils.randomInRange(0,b.length()-1), ".");
			
			// A divisor such as "10" that becomes "1.0" is replaced with "0.2".
			if (b.length() == 3 && b.charAt(1) == '.' && b.charAt(2) == '0') {
				StringBuffer temp = new StringBuffer(); temp.append("0.2"); b = temp;
			} else if (b.equals("0.1") || b.equals(".1")) {
				StringBuffer temp = new StringBuffer(); temp.append("0.2"); b = temp;
			}
			
			if (digit == 1) {
				// Only the first random run in this mode takes the fixed pair; the flag is cleared
				// either way.
				if (firstDone) {
					a = new StringBuffer();
					b = new StringBuffer();
					a.append("7.05");
					b.append("0.3");
				}
				firstDone = false;
			} else {
				if (secondDone) {
					a = new StringBuffer();
					b = new StringBuffer();
					a.append("0.4615");
					b.append("0.13");
				}
				secondDone = false;
			}
		}
		// The fixed pairs replace typed and random operands only while keyboardShown is set.
		if (MathConfig.mainActivity.keyboardShown) {
			if (digit == 1) {
				a = new StringBuffer();
				b = new StringBuffer();
				a.append("7.05");
				b.append("0.3");
			} else {
				a = new StringBuffer();
				b = new StringBuffer();
				a.append("0.4615");
				b.append("0.13");
			}
		}
		// The keyboard is reset after its text has been read, on every path.
		MathConfig.keyboard.reset();
		DivisionAnimation animation = new DivisionAnimation(container.container, MathUtils.formatDecimal(a.toString()), MathUtils.formatDecimal(b.toString()), 0xFFFF00, false);
		animation.animating = true;
		begin(
				null,
				animation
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
