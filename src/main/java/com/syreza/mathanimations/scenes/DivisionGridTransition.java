/*
 * Starts a transition from no scene into a DivisionScene built on the container's view.
 */
package com.syreza.mathanimations.scenes;

import com.syreza.mathanimations.board.ActorView;
import com.syreza.mathanimations.scenes2.DivisionScene;

public class DivisionGridTransition extends Transition{
	
	public DivisionGridTransition(ActorView actor){
		super(actor);
		begin(
				null,
				new DivisionScene(container.container)
		);
	}
	
}
