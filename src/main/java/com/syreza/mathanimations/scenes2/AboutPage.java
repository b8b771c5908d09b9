/*
 * Shows the bundled about page as HTML in a web view that spans the screen width and leaves
 * toPixels(180) of height free, centred on screen when the scene starts.
 */
package com.syreza.mathanimations.scenes2;

import android.widget.FrameLayout;

import com.syreza.mathanimations.R;
import com.syreza.mathanimations.geometry.HelpWebView;
import com.syreza.mathanimations.board.MathConfig;

public class AboutPage extends BaseScene
{
    HelpWebView webView;

    public AboutPage(FrameLayout layout)
    {
        super(layout);

        webView = new HelpWebView(MathConfig.activity, MathConfig.rect(0, 0,
                MathConfig.screenWidth - 2, MathConfig.screenHeight - toPixels(180)));
        webView.loadData(HelpWebView.readRawText(R.raw.about),
                "text/html; charset=UTF-8", null);

        layout.addView(webView);
        // Centres the view right away, so it is positioned before any later onStart call.
        onStart();
    }

    @Override
    public void onStart()
    {
        webView.bounds.setPosition(MathConfig.screenWidth/2, MathConfig.screenHeight/2);
    }
}
