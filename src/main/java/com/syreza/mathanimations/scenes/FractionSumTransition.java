/*
 * Builds a fraction-sum transition between two FractionSumScene instances with mirrored operands:
 * the left gets (b, a, d, c) and the right gets (a, b, c, d). The defaults a=3, b=2 and c=d=1 are
 * replaced by keyboard digits when input has ended. Each scene's extraStep and skipPrimary come
 * from the other scene before begin, and the right scene shows its answer after markReady.
 */
package com.syreza.mathanimations.scenes;

import com.syreza.mathanimations.board.ActorView;
import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.board.MathUtils;
import com.syreza.mathanimations.scenes2.FractionSumScene;

public class FractionSumTransition extends Transition{
	public FractionSumTransition(ActorView actor){
		super(actor);
		int a = 4;
		int b;
		
		// fixed choice: only the first case is ever taken
		switch (0) {
		case 0:
			a = 3;
			b = 2;
			break;
			
		case 1:
			b = 3;
			break;
			
		case 2:
			a = 2;
			b = 3;
			break;
			
		case 3:
			b = 4;
			a = 3;
			break;
			
		case 4:
			a = 3;
			b = 2;
			break;
			
		case 5:
			b = 3;
			break;
			
		case 6:
			a = 2;
			b = 3;
			break;
			
		case 7:
			b = 4;
			a = 3;
			break;
			
		case 8:
			a = 2;
			b = 3;
			break;
			
		case 9:
			a = 3;
			b = 2;
			break;
			
		default:
			a = 3;
			b = 2;
			break;
		}
		
		FractionSumScene f1, f2;
		
		int c = 1;
		int d = 1;
		if (MathConfig.keyboard.getInputEnd()) {
			
			if (MathUtils.isChinaFont()) {
				MathConfig.keyboard.swapChars(0, 1);
				MathConfig.keyboard.swapChars(2, 3);
			}
			// After the optional swaps, the digits fill d, b, c and a in that order.
			d = MathConfig.keyboard.nextDigit();
			b = MathConfig.keyboard.nextDigit();
			c = MathConfig.keyboard.nextDigit();
			a = MathConfig.keyboard.nextDigit();
			
			MathConfig.keyboard.reset();
		}
		
		f1 = new FractionSumScene(container.container, b, a, d, c, createPoint(80, 120));
		f2 = new FractionSumScene(container.container, a, b, c, d, createPoint(240, 120));
		// Each flag reads the other scene, so both scenes must already be built.
		f1.extraStep = f2.hasExtraGroups();
		f2.extraStep = f1.hasExtraGroups();
		f1.skipPrimary = f2.hasPrimaryBox();
		f2.skipPrimary = f1.hasPrimaryBox();
		begin(
				f1,
				f2
		);
		markReady();
		f2.setAnswerVisible(true);
	}
	
	
}
