/*
 * Play button handler that first plays the click sound. It then passes PlayCallback to
 * sidePanel.showPanel when the panel is open, or invokes the callback directly when the panel is
 * closed.
 */
package com.syreza.mathanimations;

import android.view.View;

import com.syreza.mathanimations.geometry.Callback;
import com.syreza.mathanimations.geometry.SoundPlayer;

class PlayClickListener implements View.OnClickListener{
	
	final MainListActivity activity;
	
	PlayClickListener(MainListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v){
		SoundPlayer.getInstance().play();
		Callback playCallback = new PlayCallback(this);
			
		if(activity.sidePanel.isOpen()){
			activity.sidePanel.showPanel(playCallback);
		}else{
			playCallback.invoke();
		}
	}
}
