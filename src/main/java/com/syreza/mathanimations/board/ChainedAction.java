/*
 * Callback that forwards invoke to the wrapped action, which ItemChainAction hands to
 * animatePanel; the action must not be null, since it is invoked unchecked.
 */
package com.syreza.mathanimations.board;

import com.syreza.mathanimations.geometry.Callback;

class ChainedAction implements Callback {
	final ItemChainAction outerType;
	
	ChainedAction(ItemChainAction panelAction1, Callback action) {
		outerType = panelAction1;
		this.action = action;
	}
	
	@Override
	public void invoke() {
		action.invoke();
	}

	private final Callback action;
}
