/*
 * Places a square ClockView in the middle of the screen. When the scene starts, it resets the
 * clock's bounds to a 300-unit square at its own origin and then asks it to refresh its hands.
 */
package com.syreza.mathanimations.scenes2;

import android.widget.FrameLayout;

import com.syreza.mathanimations.board.ClockView;
import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.geometry.LayoutBounds;

/**
 * Scene that hosts a centered {@link ClockView}.
 */
public class CanvasScene extends BaseScene {
	
	ClockView canvasView;

	public CanvasScene(FrameLayout container, LayoutBounds vbox) {
		super(container);
		// Each side is 300 units through toPixels. The left and top offsets are half of the space
		// the screen leaves over, so a width of 600 on a 1080-wide screen gives a left edge of
		// 240.
		float width = toPixels(300);
		float height = toPixels(300);
		// Center the square clock view on screen.
		canvasView = new ClockView(makeLine((MathConfig.screenWidth-width)/2, (MathConfig.screenHeight-height)/2, width, height));
		container.addView(canvasView);
	}

	@Override
	public void onStart() {
		float vw = toPixels(300);
		float vh = toPixels(300);
		if(MathConfig.useDensityScale) {
			if(MathConfig.wideLayout) {
				canvasView.bounds.setBounds(0, 0, vw, vh);
			} else {
				canvasView.bounds.setBounds(0, 0, vw, vh);
			}
		}else {
			canvasView.bounds.setBounds(0, 0, vw, vh);
		}

		
		canvasView.refreshHands();
	}

}
