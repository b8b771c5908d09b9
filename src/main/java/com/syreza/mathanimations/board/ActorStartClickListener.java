/*
 * Click listener that acts only while hints are off. It plays the shared sound, then closes the
 * menu panel for actor 0 or animates the main panel for any other actor.
 */
package com.syreza.mathanimations.board;

import android.view.View;

import com.syreza.mathanimations.geometry.SoundPlayer;

class ActorStartClickListener implements View.OnClickListener {
	final ActorView outerType;

	ActorStartClickListener(ActorView actorView) {
		outerType = actorView;
	}
	@Override
	public void onClick(View v) {
		if(!MathConfig.showHints){
			SoundPlayer.getInstance().play();
			if(outerType.actorIdx==0){
				MathConfig.menuPanel.closeOrBack();
			}else{
				MathConfig.mainActivity.animatePanel(null);
			}
		}
	}
}
