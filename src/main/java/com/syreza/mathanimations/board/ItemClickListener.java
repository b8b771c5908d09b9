/*
 * Click listener set on each menu slot that hands the clicked view to the panel's openItem.
 */
package com.syreza.mathanimations.board;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
	final MenuPanel outerType;

	ItemClickListener(MenuPanel menuPanelView) {
		outerType = menuPanelView;
	}

	@Override
	public void onClick(View view) {
		outerType.openItem(view);
	}
	
}
