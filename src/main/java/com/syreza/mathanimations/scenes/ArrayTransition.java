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
		// A 2 by 2 roll becomes 3 by 2.
		if (a == b && a == 2) {
			a++;
		}
		
		if (MathConfig.input.getInputEnd()) {
			
			// When isChinaFont is true, each input pair is swapped before reading. The values are
			// then read in the order c, a, d, b.
			if (MathUtils.isChinaFont()) {
				MathConfig.input.swap(0, 1);
				MathConfig.input.swap(2, 3);
			}
			c = MathConfig.input.readValue();
			a = MathConfig.input.readValue();
			d = MathConfig.input.readValue();
			b = MathConfig.input.readValue();
			
			MathConfig.input.clear();
		}
		// When settings are enabled, the array is 3 by 2 whatever was rolled or read.
		if (MathConfig.settings.enabled) {
			MathConfig.settings.getClass();
			a = 3;
			b = 2;
		}

		begin(
				null,
				new ArrayScene(container.context, a, b, c, d, createPoint(160,120), 0xFFFF00)
		);
	}
	
	/**
	 * The mask keeps the value non-negative, so the result is 2 to 4.
	 */
	int rollDie(){
		return (nextRandom() & 0x0000ffff)%3 +2;
	}
}
