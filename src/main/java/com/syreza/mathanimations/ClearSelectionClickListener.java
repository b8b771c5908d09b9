/*
 * On click, slides the activity's side panel in with no completion callback; the cast gives the
 * null argument the Callback type.
 */
package com.syreza.mathanimations;

import android.view.View;

import com.syreza.mathanimations.geometry.Callback;

class ClearSelectionClickListener implements View.OnClickListener{
	
	final MainListActivity activity;
	
	ClearSelectionClickListener(MainListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v){
		activity.sidePanel.showSlideIn((Callback)null);
	}
}
