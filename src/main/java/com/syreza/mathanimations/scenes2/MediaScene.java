/*
 * Shows a video inside a device-frame picture centered on the screen. The constructor stacks a
 * frame layout holding the picture, with a SurfaceView the size of the video area above it. It
 * then hands the surface holder to VideoSurfaceCallback, which creates the MediaPlayer into the
 * player field once the surface exists and releases it when the surface goes away. onStart adds
 * nothing.
 */
package com.syreza.mathanimations.scenes2;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syreza.mathanimations.R;
import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.geometry.LayoutBounds;

public class MediaScene extends BaseScene {
	FrameLayout container2 = new FrameLayout(MathConfig.activity);
	ImageView phoneImage = new ImageView(MathConfig.activity);
	SurfaceView surfaceView;
	MediaPlayer player;
	SurfaceHolder surfaceHolder;

	public MediaScene(FrameLayout container, LayoutBounds bounds) {
		super(container);
		if (MathConfig.useDensityScale)
			phoneImage.setImageResource(R.drawable.ipad);
		else
			phoneImage.setImageResource(R.drawable.iphone);

		if (surfaceView == null)
			surfaceView = new SurfaceView(MathConfig.activity);

		int videoWidth = MathConfig.scale(216);
		int videoHeight = MathConfig.scale(284);
		// This centers the video area. For example, on a 1080-wide screen with a scaled width of
		// 216, videoTx is 432.
		int videoTx = (MathConfig.screenWidth - videoWidth) / 2;
		int videoTy = (MathConfig.screenHeight - videoHeight) / 2;
		int gap = MathConfig.scale(60);

		// The frame holder is gap larger on every side and is shifted back by gap, so the picture
		// surrounds the video area evenly.
		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(videoWidth + gap * 2, videoHeight + gap * 2);
		container.addView(container2, p);
		container2.setTranslationX(videoTx - gap);
		container2.setTranslationY(videoTy - gap);
		p = new FrameLayout.LayoutParams(-1, -1);
		container2.addView(phoneImage, p);

		surfaceView.setLayoutParams(new FrameLayout.LayoutParams(videoWidth, videoHeight));
		// The surface is added after the frame holder, so it draws above the picture.
		container.addView(surfaceView);
		surfaceView.setTranslationX(videoTx);
		surfaceView.setTranslationY(videoTy);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.setFixedSize(videoWidth, videoHeight);
		surfaceHolder.addCallback(new VideoSurfaceCallback(this));
	}

	@Override
	public void onStart() {
	}
}
