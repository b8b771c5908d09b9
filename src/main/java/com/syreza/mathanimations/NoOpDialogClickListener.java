package com.syreza.mathanimations;

import android.content.DialogInterface;

/**
 * a listener that does nothing..
 */
class NoOpDialogClickListener implements DialogInterface.OnClickListener {
	
	final MainListActivity activity;
	
	NoOpDialogClickListener(MainListActivity activity){
		this.activity = activity;
	}
	
	/**
	 * The button press adds nothing beyond the dialog's own handling. activity is stored but not
	 * read.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		//just do nothing
	}
}
