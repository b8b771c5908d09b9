/*
 * Builds a Transition that shows a MediaScene placed in a new FrameLayout made from
 * MathConfig.activity rather than in its own container, with LayoutBounds of all zeros. It then
 * sets FLAG_KEEP_SCREEN_ON so the screen stays on while that window is visible.
 */
package com.syreza.mathanimations.scenes;

import android.view.WindowManager;
import android.widget.FrameLayout;

import com.syreza.mathanimations.scenes2.MediaScene;
import com.syreza.mathanimations.board.ActorView;
import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.geometry.LayoutBounds;

public class FrameScene extends Transition {

    public FrameScene(ActorView host) {
        super(host);
        FrameLayout layout = new FrameLayout(MathConfig.activity);

        begin(null, new MediaScene(layout, new LayoutBounds(0, 0, 0, 0)));
        MathConfig.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

}
