/*
 * Shows a NumberBoard as the only scene and turns an optional keyboard digit into the start delay
 * that getDelay reports.
 */
package com.syreza.mathanimations.scenes;

import com.syreza.mathanimations.board.ActorView;
import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.scenes2.BaseScene;
import com.syreza.mathanimations.scenes2.NumberBoard;

public class DurationTransition extends Transition {

	int startStep = -3;
	public DurationTransition(ActorView owner) {
		super(owner);
		 
		BaseScene right = new NumberBoard(container.container);
		begin(null, right);
		
		if (MathConfig.keyboard.getInputEnd()) {
			
			this.startStep = MathConfig.keyboard.nextDigit();
	  
	 		MathConfig.keyboard.reset();
	 		
	 		 
	 	}
	}
	 
	@Override
	public float getDelay() {
		// startStep defaults to -3, giving a delay of 0. A digit of 2 gives (2 + 3) * 200 = 1000,
		// which is then multiplied by MathConfig.scale unless useDensityScale is set.
		float ret = (startStep + 3) * 200;
		
		ret *= (MathConfig.useDensityScale ?  1 : MathConfig.scale);
		return ret;
	}
	

	
}
