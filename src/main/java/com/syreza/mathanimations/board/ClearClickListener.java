/*
 * Click handler that plays the shared sound and then asks its ActorView to run the back action,
 * passing null as the source view.
 */
package com.syreza.mathanimations.board;

import android.view.View;

import com.syreza.mathanimations.geometry.PressableImageView;
import com.syreza.mathanimations.geometry.SoundPlayer;

class ClearClickListener implements View.OnClickListener {
	final ActorView owner;

	ClearClickListener(ActorView owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		SoundPlayer.getInstance().play();
		owner.onBackClicked((PressableImageView) null);
	}
}
