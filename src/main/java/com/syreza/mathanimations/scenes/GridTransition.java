/*
 * Starts a transition from no scene into a GridScene built on the container's view.
 */
package com.syreza.mathanimations.scenes;

import com.syreza.mathanimations.board.ActorView;
import com.syreza.mathanimations.scenes2.GridScene;

public class GridTransition extends Transition{
	
	public GridTransition(ActorView actor){
		super(actor);
		begin(
				null,
				new GridScene(container.container)
				
		);
	}
	
}
