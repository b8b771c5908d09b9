/*
 * Callback that ScrollResetCallback hands to animatePanel; when invoked, it has the main activity
 * select list item 11.
 */
package com.syreza.mathanimations;

import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.geometry.Callback;

class PlayEffectCallback implements Callback {

	final ScrollResetCallback parent;

	PlayEffectCallback(ScrollResetCallback parent) {
		this.parent = parent;
	}

	@Override
	public void invoke() {
		MathConfig.mainActivity.selectListItem(11);
	}
}
