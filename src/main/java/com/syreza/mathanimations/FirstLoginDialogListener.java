/*
 * Dialog button handler that stores the firstLogIn flag as true in PrefsStore and then shows the
 * actor with id 0.
 */
package com.syreza.mathanimations;

import android.content.DialogInterface;

class FirstLoginDialogListener implements DialogInterface.OnClickListener {

	final MainListActivity activity;

	FirstLoginDialogListener(MainListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PrefsStore.putBoolean("firstLogIn", true); //！记住头一次登陆动作
		activity.showActor(0L);
	}
}
