/*
 * Shows an EquationScene as the only scene, leaving the previous-scene slot null.
 */
package com.syreza.mathanimations.scenes;

import com.syreza.mathanimations.board.ActorView;
import com.syreza.mathanimations.scenes2.BaseScene;
import com.syreza.mathanimations.scenes2.EquationScene;

public class SlideTransition extends Transition {

	public SlideTransition(ActorView owner) {
		super(owner );

		BaseScene right = new EquationScene(container.container);
		begin(null, right);
 
	}

}
