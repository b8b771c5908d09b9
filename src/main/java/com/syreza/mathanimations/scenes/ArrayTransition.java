/*
 * Opens an ArrayScene from no scene with operands a, b, c and d. Rolled defaults are replaced by
 * four keyboard digits when input has ended, and a and b are forced to 3 and 2 while the main
 * activity's keyboard is shown.
 */
package com.syreza.mathanimations.scenes;

import com.syreza.mathanimations.board.ActorView;
import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.board.MathUtils;
import com.syreza.mathanimations.scenes2.ArrayScene;

public class ArrayTransition extends Transition{
	public ArrayTransition(ActorView actor){
		super(actor);
		int a = rollDie();
		int b = rollDie();
		int c = 1;
		int d = 1;
		// Rolls of 2 and 2 become 3 and 2.
		if (a == b && a == 2) {
			a++;
		}
		
		if (MathConfig.keyboard.getInputEnd()) {
			
			if (MathUtils.isChinaFont()) {
				MathConfig.keyboard.swapChars(0, 1);
				MathConfig.keyboard.swapChars(2, 3);
			}
			// Digits are read in the order c, a, d, b, after the optional swaps.
			c = MathConfig.keyboard.nextDigit();
			a = MathConfig.keyboard.nextDigit();
			d = MathConfig.keyboard.nextDigit();
			b = MathConfig.keyboard.nextDigit();
			
			MathConfig.keyboard.reset();
		}
		if (MathConfig.mainActivity.keyboardShown) {
			a = 3;
			b = 2;
		}

		begin(
				null,
				new ArrayScene(container.container, a, b, c, d, createPoint(160,120), 0xFFFF00)
		);
	}
	
	int rollDie(){
		// Gives 2 to 4 from the masked, non-negative value.
		return (nextRandom() & 0x0000ffff)%3 +2;
	}
}
