/*
 * Deferred action that shows the actor for a stored list id; the long is cast to int, so ids
 * outside int range wrap.
 */
package com.syreza.mathanimations;

import com.syreza.mathanimations.geometry.Callback;

class SelectItemCallback implements Callback {

	final MainListActivity activity;

	private final long position;

	SelectItemCallback(MainListActivity activity, long position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void invoke() {
		activity.actorView.showActor((int)position);// 显示新的
	}
}
