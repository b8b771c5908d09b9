/*
 * Runnable that slides the side panel out, with no callback, only if the panel is not already
 * open.
 */
package com.syreza.mathanimations;

class DeferredRefreshTask implements Runnable {
	
	final MainListActivity activity;

	DeferredRefreshTask(MainListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		if (!activity.sidePanel.isOpen()) {
			activity.sidePanel.showSlideOut(null);
		}

	}
}
