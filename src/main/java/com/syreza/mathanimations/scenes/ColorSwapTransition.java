/*
 * Sets up a commutative-law transition from two CommutativeScene instances built with different
 * int arguments. The right one's result is shown after begin has reset both scenes, and then the
 * transition is marked ready.
 */
package com.syreza.mathanimations.scenes;

import com.syreza.mathanimations.board.ActorView;
import com.syreza.mathanimations.scenes2.CommutativeScene;

public class ColorSwapTransition extends Transition {

	public ColorSwapTransition(ActorView owner) {
		super(owner);
		 
		CommutativeScene left = new CommutativeScene(container.container, 0xff);
		CommutativeScene right = new CommutativeScene(container.container, 0xff0000);
		
		begin(left, right);
		right.showResult();
		markReady();

	}

}
