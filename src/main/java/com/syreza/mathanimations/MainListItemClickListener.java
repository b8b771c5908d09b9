/*
 * Routes taps on list rows to the activity, and only acts while the list view reports
 * isSwipeActive.
 */
package com.syreza.mathanimations;

import android.view.View;
import android.widget.AdapterView;

import com.syreza.mathanimations.board.MathConfig;

//自定义ListView item点击监听器
class MainListItemClickListener implements AdapterView.OnItemClickListener {
	
	final MainListActivity activity;
	
	MainListItemClickListener(MainListActivity activity){
		this.activity = activity;
	}
	
	/**
	 * 当listView中某行被点击时，调用showActor函数显示动画
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(activity.listView.isSwipeActive()){
			// A special row opens the download dialog while animations are disabled; otherwise the
			// row id, not its position, picks the actor and the list refreshes its drawable state.
			if(MathConfig.currentPad.isSpecialId(position) && !MathConfig.animationEnabled){
				MathConfig.mainActivity.showDownloadDialog();
			}else{
				activity.showActor(id);
				activity.listView.refreshDrawableState();
			}
		}
	}
}
