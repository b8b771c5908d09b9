package com.syreza.mathanimations.board;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
	final MenuPanel outerType;

	MenuClickListener(MenuPanel menuPanelView) {
		outerType = menuPanelView;
	}

	@Override
	public void onClick(View v) {
		// Backdrop and container clicks toggle the panel with no follow-up action.
		outerType.showPanel(null);
	}
}
