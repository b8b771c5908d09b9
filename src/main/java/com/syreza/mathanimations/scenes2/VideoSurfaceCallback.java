/*
 * Ties the MediaPlayer's life to the SurfaceView's surface. When the surface is created, it builds
 * the player for the scene's raw video, routes audio to the music stream, draws into the scene's
 * surface holder and attaches the prepared and completion listeners. When the surface is
 * destroyed, it stops a playing player and releases it; surfaceChanged does nothing.
 */
package com.syreza.mathanimations.scenes2;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.syreza.mathanimations.R;
import com.syreza.mathanimations.board.MathConfig;

class VideoSurfaceCallback implements SurfaceHolder.Callback {
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// MediaPlayer.create returns null on failure. The next call then throws and is caught
			// here, leaving player null.
			scene.player = MediaPlayer.create(MathConfig.activity, R.raw.totur4);
			scene.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			scene.player.setDisplay(scene.surfaceHolder);
			scene.player.setOnPreparedListener(new VideoPreparedListener(this));
			scene.player.setOnCompletionListener(new VideoCompletionListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		try {
			// If player is null this throws and the catch prints the trace, so nothing is
			// released.
			if (scene.player.isPlaying()) {
				scene.player.stop();
			}
			scene.player.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final MediaScene scene;

	VideoSurfaceCallback(MediaScene scene) {
		this.scene = scene;
	}
}
