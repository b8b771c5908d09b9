/*
 * Shows a MultiplyGridScene as the only scene, with no previous scene.
 */
package com.syreza.mathanimations.scenes;

import com.syreza.mathanimations.board.ActorView;
import com.syreza.mathanimations.scenes2.MultiplyGridScene;

public class SingleBarTransition extends Transition {

	public SingleBarTransition(ActorView owner ) {
		super(owner );
		
		MultiplyGridScene right = new MultiplyGridScene(
				container.container);
		
		begin(null, right);
		 
	}
 
}
