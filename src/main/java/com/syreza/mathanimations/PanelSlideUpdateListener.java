package com.syreza.mathanimations;

import android.animation.ValueAnimator;

import com.syreza.mathanimations.board.MathConfig;

class PanelSlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	
	final MainListActivity activity;
	
	PanelSlideUpdateListener(MainListActivity activity){
		this.activity = activity;
	}
	
    @Override
    public void onAnimationUpdate(ValueAnimator anim) {
        try {
            // v is a fraction of screen width, and the actor view stays one screen to the right of
            // currentInput. v = -1 puts the panel at 0 and the input at -screenWidth.
            float v = (Float) anim.getAnimatedValue();

            MathConfig.actorView.setTranslationX(MathConfig.screenWidth + v*MathConfig.screenWidth);

            MathConfig.currentInput.setTranslationX(v*MathConfig.screenWidth);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
