/*
 * Extends the plain web screen by exposing a JavaScript object named "fun" to the loaded page.
 */
package com.ellavia.s4s.activity;

import android.os.Bundle;

import com.ellavia.sloth.app.ShowWebActivity;

/**
 * Shows the page at the "url" extra under the "title" extra, as ShowWebActivity does, and gives the
 * page the bridge "fun" (FunWebViewClickHandler) for a title-bar button that opens a link.
 */
public class FunWebViewActivity extends ShowWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pages reach this object as window.fun once it is registered.
        webView.addJavascriptInterface(new FunWebViewClickHandler(this), "fun");
    }
}
