/*
 * Callback used when the grid is shown: rather than acting at once, it starts the main activity's
 * panel animation and passes the wrapped action along in a ChainedAction.
 */
package com.syreza.mathanimations.board;

import com.syreza.mathanimations.geometry.Callback;

class ItemChainAction implements Callback {
	final MenuPanel outerType;

	ItemChainAction(MenuPanel menuPanelView, Callback action) {
		outerType = menuPanelView;
		this.action = action;
	}

	@Override
	public void invoke() {
		MathConfig.mainActivity.animatePanel(new ChainedAction(this,action));
	}

	private final Callback action;
	
}
