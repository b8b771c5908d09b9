/*
 * Starts a CanvasScene on a new FrameLayout with a span of screen width on both sides, and clears
 * autoAdvance before begin.
 */
package com.syreza.mathanimations.scenes;

import android.widget.FrameLayout;
import com.syreza.mathanimations.board.ActorView;
import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.scenes2.CanvasScene;

public class CanvasTransition extends Transition{
	
	public CanvasTransition(ActorView actor){
		
		super(actor);
		autoAdvance = false;
		begin(
				null,
				new CanvasScene(new FrameLayout(MathConfig.activity),
						createSpan(0, 0, MathConfig.screenWidth, MathConfig.screenWidth)
						)
			);
		
	}
	
}
