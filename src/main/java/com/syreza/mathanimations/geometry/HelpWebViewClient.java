/*
 * Drives help-page loading: after the first page finishes it loads the remote about page, and on a
 * load error it shows the bundled about resource instead.
 */
package com.syreza.mathanimations.geometry;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syreza.mathanimations.R;

class HelpWebViewClient extends WebViewClient {
    final HelpWebView owner;
    private boolean firstLoad = true;
    private int retryCount = 8;

    HelpWebViewClient(HelpWebView owner) {
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        owner.setBackgroundColor(0);
        // firstLoad makes the switch happen once, so the remote page's own finish does not reload
        // it.
        if (firstLoad == true) {
            firstLoad = false;
            String url2 = "http://help.site.example/about.html";
            owner.loadUrl(url2);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The fallback is loaded for the first eight errors only; the counter keeps falling past
        // zero.
        if (retryCount > 0) {
            String text = HelpWebView.readRawText(R.raw.about);
            owner.loadData(text, "text/html; charset=UTF-8", null);
        }
        retryCount -= 1;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every link opens inside this view; returning true skips the default handling.
        view.loadUrl(url);
        return true;
    }
}
