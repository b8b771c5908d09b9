/*
 * Frame listener that mirrors the slide-down one: the overlay centre starts half a screen above
 * the top at ratio 0 and reaches the screen centre at ratio 1.
 */
package com.syreza.mathanimations.board;

import com.syreza.mathanimations.geometry.FloatListener;

class ActorSlideUpCallback implements FloatListener {
	final ActorView outerType;

	ActorSlideUpCallback(ActorView actorView5) {
		outerType = actorView5;
	}
	@Override
	public void onUpdate(float ratio) {
		float centerX = MathConfig.screenWidth/2;
		float centerY = - MathConfig.screenHeight/2 + ratio * MathConfig.screenHeight;
		outerType.overlay.bounds.setPosition(centerX, centerY);
	}
}
