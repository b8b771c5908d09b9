/*
 * Shows a CirclePiScene as the only scene, with no previous scene, and keeps the Transition
 * defaults.
 */
package com.syreza.mathanimations.scenes;

import com.syreza.mathanimations.board.ActorView;
import com.syreza.mathanimations.scenes2.BaseScene;
import com.syreza.mathanimations.scenes2.CirclePiScene;

public class PulseTransition extends Transition {

	public PulseTransition(ActorView owner ) {
		super(owner );
		BaseScene right = new CirclePiScene(container.container);
		begin(null, right);
	}
	 

	 
}
