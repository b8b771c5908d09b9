/*
 * Web view for the help page, placed by a copy of the given bounds, with a transparent background.
 * Its client can replace the page with bundled HTML from readRawText.
 */
package com.syreza.mathanimations.geometry;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.syreza.mathanimations.board.MathConfig;

import java.io.InputStream;

@SuppressLint("ViewConstructor")
public class HelpWebView extends WebView {
    public final LayoutBounds bounds = new LayoutBounds(this);

    public HelpWebView(Context activity, LayoutBounds bounds) {
        super(activity);
        this.bounds.copyFrom(bounds);

        // A failure during setup is printed, and the remaining settings stay at their defaults.
        try {
            setWebViewClient(new HelpWebViewClient(this));
            setBackgroundColor(0);
            WebSettings settings = getSettings();
            settings.setUseWideViewPort(false);
            settings.setDefaultTextEncodingName("utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String readRawText(int resId) {
        String result = "";
        try (InputStream inputStream = MathConfig.activity.getResources().openRawResource(resId)) {
            // The buffer is sized from available() and filled by one read; the bytes decode with
            // the platform default charset, and any failure returns an empty string.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            result = new String(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
