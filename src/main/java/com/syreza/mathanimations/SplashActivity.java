/*
 * Paints the window with the bg drawable as soon as the activity is created, then queues an
 * OpenMainRunnable built with this activity to run 500 ms later.
 */
package com.syreza.mathanimations;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

/**
 * Launcher: shows the background, then hands over to the main list.
 */
public class SplashActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.bg);
        new Handler().postDelayed(new OpenMainRunnable(this), 500);
    }
}
