/*
 * Starts a transition between two FormulaScene instances with the same position and sizes and one
 * random int t, so both scenes get the same value.
 */
package com.syreza.mathanimations.scenes;

import com.syreza.mathanimations.board.ActorView;
import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.scenes2.FormulaScene;
import java.util.Random;

public class FormulaTransition extends Transition{
	Random localRandom = new Random();
	public FormulaTransition(ActorView actor){
		super(actor);
		int t = localRandom.nextInt();
		begin(
				new FormulaScene(container.container, MathConfig.point(40,30), 100, 65, t),
				new FormulaScene(container.container, MathConfig.point(40,30), 100, 65, t)
			);
		markReady();
	}
	
}
