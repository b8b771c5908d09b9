/*
 * Starts a transition from no scene into an AboutPage built on a new FrameLayout created from
 * MathConfig.activity.
 */
package com.syreza.mathanimations.scenes;

import android.widget.FrameLayout;
import com.syreza.mathanimations.board.ActorView;
import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.scenes2.AboutPage;

public class AboutTransition extends Transition{
	
	public AboutTransition(ActorView view){
		super(view);
		begin(
				null,
				new AboutPage(new FrameLayout(MathConfig.activity))
			);
	}
}
