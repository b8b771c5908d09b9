/*
 * Shows one ScreenSlot for the given position as the only scene, with autoAdvance off. The slot
 * gets a FrameLayout of its own rather than the shared container's view.
 */
package com.syreza.mathanimations.scenes;

import android.widget.FrameLayout;

import com.syreza.mathanimations.board.ActorView;
import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.scenes2.BaseScene;
import com.syreza.mathanimations.scenes2.ScreenSlot;

public class IndexedTransition extends Transition {

	public IndexedTransition(ActorView owner, int pos) {
		super(owner );
		autoAdvance = false;
		BaseScene right = new ScreenSlot(new FrameLayout(MathConfig.activity), pos);
		begin(null, right);
	}
 
	 
}
