/*
 * Opens MainListActivity from the splash activity and finishes the splash so back does not return
 * to it. The alpha1 and big animations are used for the transition.
 */
package com.syreza.mathanimations;

import android.content.Intent;

class OpenMainRunnable implements Runnable
{
    final SplashActivity activity;
    
    OpenMainRunnable(SplashActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void run()
    {
        Intent intent = new Intent(activity, MainListActivity.class);
        activity.startActivity(intent);
        activity.finish();
        activity.overridePendingTransition(R.anim.alpha1, R.anim.big);
    }
}
