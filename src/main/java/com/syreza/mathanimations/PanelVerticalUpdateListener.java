/*
 * Per-frame step of a vertical slide: the animated value is a fraction of screen height used as
 * actorView's Y translation, so 0.5 on a 1280 high screen moves it down 640; errors are printed
 * and ignored.
 */
package com.syreza.mathanimations;

import android.animation.ValueAnimator;

import com.syreza.mathanimations.board.MathConfig;

class PanelVerticalUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	
	final MainListActivity activity;
	
	PanelVerticalUpdateListener(MainListActivity activity){
		this.activity = activity;
	}
	
    @Override
    public void onAnimationUpdate(ValueAnimator anim) {
        try {
            float translatePercent = (Float) anim.getAnimatedValue();

            MathConfig.actorView.setTranslationY(translatePercent * MathConfig.screenHeight);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
