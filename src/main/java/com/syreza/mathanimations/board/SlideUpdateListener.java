/*
 * Frame listener that turns the animated factor, from -1 to 0 or the reverse, into a translation
 * of the whole panel by that fraction of the screen height or width.
 */
package com.syreza.mathanimations.board;

import android.animation.ValueAnimator;

class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final MenuPanel outerType;

	SlideUpdateListener(MenuPanel menuPanelView) {
		outerType = menuPanelView;
	}	
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		try{
				float factor = (Float) animation.getAnimatedValue();
				// Zeroing the other axis clears any translation left by an earlier slide in the
				// other direction.
				if(outerType.slideVertical){
					outerType.setTranslationX(0);
					outerType.setTranslationY(factor*MathConfig.screenHeight);
				}else{
					outerType.setTranslationX(factor*MathConfig.screenWidth);
					outerType.setTranslationY(0);
				}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
