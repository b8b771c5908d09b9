/*
 * Callback run once a menu slide ends, mapping the tapped slot view to a list position in the main
 * activity.
 */
package com.syreza.mathanimations.board;

import android.view.View;

import com.syreza.mathanimations.geometry.Callback;

class ItemAction implements Callback {
	final MenuPanel outerType;

	ItemAction(MenuPanel menuPanelView, View view) {
		outerType = menuPanelView;
		this.view = view;
	}

	@Override
	public void invoke() {
		// The view is matched by reference against the panel's slots, and the positions do not
		// follow slot order: slots[2] selects 21 while slots[7] selects 20. A view that matches no
		// slot selects nothing.
		if(view == outerType.slots[0]){
			MathConfig.mainActivity.selectListItem(2);
		}else if(view == outerType.slots[1]){
			MathConfig.mainActivity.selectListItem(11);
		}else if(view == outerType.slots[5]){
			MathConfig.mainActivity.selectListItem(47);
		}else if(view == outerType.slots[3]){
			MathConfig.mainActivity.selectListItem(31);
		}else if(view == outerType.slots[2]){
			MathConfig.mainActivity.selectListItem(21);
		}else if(view == outerType.slots[4]){
			MathConfig.mainActivity.selectListItem(40);
		}else if(view == outerType.slots[6]){
			MathConfig.mainActivity.selectListItem(50);
		}else if(view == outerType.slots[7]){
			MathConfig.mainActivity.selectListItem(20);
		}
	}

	private final View view;
	
}
