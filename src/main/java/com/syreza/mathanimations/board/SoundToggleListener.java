/*
 * Flips the global sound flag, refreshes the owner's sound icon, plays the click sound and saves
 * the new setting under its preferences key.
 */
package com.syreza.mathanimations.board;

import android.view.View;

import com.syreza.mathanimations.PrefsStore;
import com.syreza.mathanimations.geometry.SoundPlayer;

class SoundToggleListener implements View.OnClickListener {
	final ActorView owner;

	SoundToggleListener(ActorView owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		MathConfig.soundEnabled = !MathConfig.soundEnabled;
		owner.updateSoundIcon();
		SoundPlayer.getInstance().play();
		PrefsStore.putBoolean("Sound:[on|off]", MathConfig.soundEnabled);
	}
}
