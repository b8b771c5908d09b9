/*
 * Shows a DistributiveScene, built on the shared container's view, as the only scene.
 */
package com.syreza.mathanimations.scenes;

import com.syreza.mathanimations.board.ActorView;
import com.syreza.mathanimations.scenes2.BaseScene;
import com.syreza.mathanimations.scenes2.DistributiveScene;

public class SingleShapeTransition extends Transition {

	public SingleShapeTransition(ActorView owner ) {
		super(owner );
		
		BaseScene right = new DistributiveScene(
				container.container);
		
		begin(null, right);
 
		 
	}
 
 
}
