/*
 * Starts the scene's player as soon as the MediaPlayer reports it is prepared, reaching the player
 * through the callback's scene.
 */
package com.syreza.mathanimations.scenes2;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final VideoSurfaceCallback callback;

	VideoPreparedListener(VideoSurfaceCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		callback.scene.player.start();
	}
}
