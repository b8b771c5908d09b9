/*
 * Frame listener that moves the overlay up from the screen centre by ratio screen heights; with a
 * height of 800, ratio 0.5 puts its centre at y = 400 - 400 = 0.
 */
package com.syreza.mathanimations.board;

import com.syreza.mathanimations.geometry.FloatListener;

class ActorSlideDownCallback implements FloatListener {
	final ActorView outerType;

	ActorSlideDownCallback(ActorView actorView6) {
		outerType = actorView6;
	}
	@Override
	public void onUpdate(float ratio) {
		float centerX = MathConfig.screenWidth/2;
		float centerY = MathConfig.screenHeight/2 - ratio * MathConfig.screenHeight;
		outerType.overlay.bounds.setPosition(centerX, centerY);
	}
}
