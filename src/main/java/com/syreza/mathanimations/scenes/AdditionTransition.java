/*
 * Starts a transition from no scene into an AdditionScene2 on the container's view, and keeps that
 * scene in the scene field.
 */
package com.syreza.mathanimations.scenes;

import com.syreza.mathanimations.board.ActorView;
import com.syreza.mathanimations.scenes2.AdditionScene2;

public class AdditionTransition extends Transition{
	
	AdditionScene2 scene;
	public AdditionTransition(ActorView actor){
		super(actor);
		begin(
				null,
				scene= new AdditionScene2(container.container)
			);
	}
	
}
