/*
 * Lets page script add a title-bar button. Each call arrives from the WebView, is moved to the UI
 * thread, and installs a listener that opens a new screen for the given url and title.
 */
package com.ellavia.s4s.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;

/**
 * The page's bridge in FunWebViewActivity: fun.setRightButton(title, url) shows a title-bar button
 * that opens url under title in a new FunWebViewActivity.
 */
public class FunWebViewClickHandler {
    private final FunWebViewActivity activity;

    FunWebViewClickHandler(FunWebViewActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void setRightButton(final String title, final String url) {
        // The hop to the UI thread is needed because bridge calls arrive off the main thread, and
        // views may only be changed on the main thread.
        activity.runOnUiThread(() -> activity.setRightButton(title, FunWebViewClickListener.create(this, title, url)));
    }

    void handleClick(String title, String url, View view) {
        Intent intent = new Intent(activity, FunWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
