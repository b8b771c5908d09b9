/*
 * Starts a transition from no scene into a DivisionScene2 built on the container's view.
 */
package com.syreza.mathanimations.scenes;

import com.syreza.mathanimations.board.ActorView;
import com.syreza.mathanimations.scenes2.DivisionScene2;

public class DivisionScene2Transition extends Transition{
	
	public DivisionScene2Transition(ActorView actor){
		super(actor);
		begin(
				null,
				new DivisionScene2(container.container)
		);
	}
	
}
