/*
 * When the video finishes playing, asks MathConfig's menu panel to close or go back, but only
 * while MathConfig.showGrid is set.
 */
package com.syreza.mathanimations.scenes2;

import android.media.MediaPlayer;

import com.syreza.mathanimations.board.MathConfig;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final VideoSurfaceCallback callback;

	VideoCompletionListener(VideoSurfaceCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (MathConfig.showGrid) MathConfig.menuPanel.closeOrBack(); // off screen (list shown) the list is left alone
	}
}
