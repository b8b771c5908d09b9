/*
 * Sets up a fraction-comparison transition from two FractionScene2 scenes. The left scene is built
 * from the larger fraction and the right from the smaller, each taking the other's fraction as its
 * second pair. The fractions default to 1/2 and 1/3 and are replaced by four keyboard digits when
 * input has ended. Each scene's showAnswer and interactive flags come from the other scene's
 * state, so both scenes must exist before the flags are set.
 */
package com.syreza.mathanimations.scenes;

import com.syreza.mathanimations.board.ActorView;
import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.board.MathUtils;
import com.syreza.mathanimations.scenes2.FractionScene2;

public class RandomShapeTransition extends Transition {

	public RandomShapeTransition(ActorView owner) {
		super(owner);

		
		int index = randomIndex() ;
		int bigNum = 1;
		int smallNum = 1;
		int x2 = 2;
		int y2 = 3;
		
	 	switch (index) {
	 	case 0:
			x2 = 2; y2 = 3;
			break;
		case 1:
			x2 = 4; y2 = 3;
			break;
		case 2:
			x2 = 2; y2 = 3;
			break;
			

		case 3:
			x2 = 4; y2 = 3;
			break;

		case 4:
			x2 = 2; y2 = 3;
			break;

		case 5:
			x2 = 2; y2 = 3;
			break;	
			
			
		case 6:
			x2 = 4; y2 = 3;
			break;
			

		case 7:
			x2 = 2; y2 = 3;
			break;	
			
			
		case 8:
			x2 = 4; y2 = 3;
			break;	
			
		case 9:
			x2 = 4; y2 = 2;
			break;
			
	 	}
	 	
	 	// sequence is shared by all instances and steps through 0 to 9, then wraps back to 0.
	 	++sequence;
	 	sequence %= 10;
	 	
	 	int bigDen = 2;
	 	int smallDen = 3;
	 	
	 	if (MathConfig.keyboard.getInputEnd()) {
	  		 
	  		if (MathUtils.isChinaFont() ) {
	  			 // When isChinaFont is true, the digits within each pair are swapped before
	  			 // reading, so 1,2,3,4 is read as 2,1,4,3.
	  			 MathConfig.keyboard.swapChars(0, 1);
	  			 MathConfig.keyboard.swapChars(2, 3);
	  		}
	  		
	  		smallNum = MathConfig.keyboard.nextDigit();
	  		smallDen = MathConfig.keyboard.nextDigit();
	  		int num = MathConfig.keyboard.nextDigit();
	  		int den = MathConfig.keyboard.nextDigit();
	  		
	 		MathConfig.keyboard.reset();
	 		
	 		// keep the larger of the two entered fractions in bigNum / bigDen
	 		if (1.0 * smallNum / smallDen < 1.0 * num / den) {
	 			bigDen = den;
	 			bigNum = num;
	 		} else {
	 			bigDen = smallDen;
	 			bigNum = smallNum;
	 			smallNum = num;
	 			smallDen = den;
	 		}
	 	}
	 	
		FractionScene2 left = new FractionScene2(container.container, bigDen, smallDen, 
				bigNum, smallNum, createPoint(80, 120), 0xffff00);
		
		FractionScene2 right = new FractionScene2(container.container, smallDen, bigDen, 
				smallNum, bigNum, createPoint(240, 120), 0xff);
		
		left.showAnswer = right.hasImproperFraction();
		right.showAnswer = left.hasImproperFraction();
		
		
		left.interactive = right.hasReduction();
		right.interactive =  left.hasReduction();
		
		 
		begin(left, right);
		
		markReady();
		
		right.setExpanded(true);
	}
	int randomIndex() {
		// Masking to the low 16 bits makes the value nonnegative, so % 10 always lands in 0 to 9.
		return ((nextRandom() & 0xffff) %  10);
	}
	
	static int sequence = 0;
}
