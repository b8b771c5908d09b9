/*
 * Builds an addition-bars transition between two AdditionBarsScene instances that get the same
 * operands. When the shared keyboard's input has ended, the operands are its next two digits;
 * otherwise they are rolled. After begin and markReady, both scenes get useSonAlpha, and only the
 * first hides its sum.
 */
package com.syreza.mathanimations.scenes;

import com.syreza.mathanimations.board.ActorView;
import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.scenes2.AdditionBarsScene;

public class AdditionBarsTransition extends Transition{
	
	public AdditionBarsTransition(ActorView actor){
		super(actor);
		if (MathConfig.keyboard.getInputEnd()) {
			
			int a = MathConfig.keyboard.nextDigit();
			int b = MathConfig.keyboard.nextDigit();
			MathConfig.keyboard.reset();
			// A zero digit is raised to 1, so neither bar is empty.
			if (a == 0) a = 1;
			if (b == 0) b = 1;
			paused = true;
			AdditionBarsScene s1, s2;
			begin(
					s1 = new AdditionBarsScene(container.container, a, b, 1),
					s2 = new AdditionBarsScene(container.container, a, b, 1)
				);
			markReady();
			s1.useSonAlpha = true;
			s2.useSonAlpha = true;
			s1.hideSum = true;
			
		} else {
			int a = rollDie();
			int b = rollDie();
			
			// When the remainder of random.nextInt() by 10 is nonzero, a roll of 1 is raised to 2.
			if (random.nextInt() % 10 != 0) {
				if (a == 1) a++;
				if (b == 1) b++;
			}
			// Equal operands are split apart, so rolls of 2 and 2 become 2 and 3.
			if (a == b) {
				if (a < 4) b++;
				else b--;
			}
			AdditionBarsScene s1, s2;
			begin(
					s1 = new AdditionBarsScene(container.container, a, b, 1),
					s2 = new AdditionBarsScene(container.container, a, b, 1)
				);
			markReady();
			s1.useSonAlpha = true;
			s2.useSonAlpha = true;
			s1.hideSum = true;
		}
	}
	
	int rollDie(){
		// The mask keeps the value non-negative before the modulo, which gives 1 to 3; for
		// example, 0x12345 masks to 9029, and 9029 % 3 = 2 gives 3.
		return (nextRandom() & 0x0000ffff)%3 +1;
	}
	
	
}
