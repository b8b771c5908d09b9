/*
 * Callback run after the menu closes: with the grid shown it hands ReturnAction to the activity's
 * panel animation, and otherwise it runs ReturnAction at once.
 */
package com.syreza.mathanimations.board;

import com.syreza.mathanimations.geometry.Callback;

class ToggleAction implements Callback {
	final MenuPanel outerType;

	ToggleAction(MenuPanel menuPanelView) {
		outerType = menuPanelView;
	}
	
	@Override
	public void invoke() {
		Callback transitionCallback = new ReturnAction(this);
		if(MathConfig.showGrid){
			MathConfig.mainActivity.animatePanel(transitionCallback);
		}else{
			transitionCallback.invoke();
		}
	}

}
