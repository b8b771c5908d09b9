/*
 * Holds the views built by MainListActivity.buildHeader so the caller can read and wire them after
 * they are added.
 */
package com.syreza.mathanimations;

import android.widget.ImageView;
import android.widget.TextView;

import com.syreza.mathanimations.geometry.PressableImageView;

public class HeaderViews
{
    ImageView topBarView;
    TextView titleView;
    /**
     * buildHeader stores the arrow icon here, not the bottom bar image.
     */
    ImageView bottomBarView;
    PressableImageView menuButton;
    PressableImageView helpButton;
}
