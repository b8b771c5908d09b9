/*
 * Builds a fraction transition between two FractionScene instances with swapped operands: the left
 * gets (a, b, c, d) and the right gets (b, a, d, c), each in its own color. Rolled values are
 * replaced by keyboard digits when input has ended. After markReady, the right scene is
 * highlighted, and each scene's flipped and dimmed flags copy the other's state.
 */
package com.syreza.mathanimations.scenes;

import com.syreza.mathanimations.board.ActorView;
import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.board.MathUtils;
import com.syreza.mathanimations.scenes2.FractionScene;

public class FractionTransition extends Transition{
	public FractionTransition(ActorView actor){
		super(actor);
		int c = 1;
		int d = 1;
		int a = rollDie();
		int b = rollDie();
		// Equal rolls are split apart: 2 and 2 become 3 and 2, and 4 and 4 become 3 and 4.
		if (a == b) {
			if (a < 3) a++;
			else a--;
		}
		if (MathConfig.keyboard.getInputEnd()) {
			
			if (MathUtils.isChinaFont()) {
				MathConfig.keyboard.swapChars(0, 1);
				MathConfig.keyboard.swapChars(2, 3);
			}
			c = MathConfig.keyboard.nextDigit();
			a = MathConfig.keyboard.nextDigit();
			d = MathConfig.keyboard.nextDigit();
			b = MathConfig.keyboard.nextDigit();
			MathConfig.keyboard.reset();
		}
		MathConfig.mainActivity.getClass();
		FractionScene a1,b1;
		begin(
				a1 = new FractionScene( container.container, a, b, c, d, createPoint(80,120), 0xFFFF00),
				b1 = new FractionScene( container.container, b, a, d, c, createPoint(240,120), 255)
		);
		markReady();
		b1.setHighlighted(true);
		a1.flipped = b1.hasProductLabel();
		b1.flipped = a1.hasProductLabel();
		a1.dimmed = b1.isMixed();
		b1.dimmed = a1.isMixed();
	}
	
	int rollDie(){
		// Gives 2 to 4.
		return (nextRandom() & 0x0000ffff)%3+2;
	}
	
}
