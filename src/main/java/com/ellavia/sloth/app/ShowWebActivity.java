/*
 * Shows a web page in an in-app WebView, taking the url and an optional title from the launching
 * intent's extras. When the url is empty, the layout is set but no views are looked up and nothing
 * loads, so webView stays null. Link clicks stay inside the WebView. A load error swaps the page
 * for the network error view. The page's own title is used only when no title extra was given, and
 * a progress bar tracks loading. Back navigation walks the WebView history before finishing.
 */
package com.ellavia.sloth.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.ellavia.sloth.util.Logger;

public class ShowWebActivity  extends SlothBaseActivity {

    private String title;
    protected View networkErrorView;
    protected ProgressBar progressBar;
    public WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Goes through SlothBaseActivity's setContentView override, which places the layout under
        // the custom toolbar when the base layout is installed.
        setContentView(R.layout.activity_show_web_view);

        String url = getIntent().getStringExtra("url");

        if (!TextUtils.isEmpty(url)) {
            title = getIntent().getStringExtra("title");
            Logger.debug(logTag, "title="+title +"  url="+url);

            if (!TextUtils.isEmpty(title)) {
                setTitleText(title);
            }

            progressBar = (ProgressBar) findViewById(R.id.progressBar_web);
            webView = (WebView) findViewById(R.id.web_view);
            networkErrorView = findViewById(R.id.network_error);

            // 若希望WebView中打开的界面也是在WebView中，而不是去调起浏览器应用，可以设置：
            webView.setWebViewClient(new WebViewClient(){
                // Loads every requested URL in the same view, so navigation stays in the app.
                // Returning true tells WebView the request has been handled.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // 让网页在WebView里面打开
                    view.loadUrl(url);
                    return true;
                }

                // Hides the page with INVISIBLE, which keeps its layout space, and shows the error
                // view. Nothing here restores the page after a later successful load.
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    Logger.error(logTag, "onReceivedError, errorCode=" + errorCode + ", description=" + description);
                    networkErrorView.setVisibility(View.VISIBLE);
                    view.setVisibility(View.INVISIBLE);
                }
            });

            // 设置缓存模式为：从不使用；
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String titleStr) {
                    super.onReceivedTitle(view, titleStr);
                    Logger.debug(logTag, "onReceivedTitle=" + titleStr);
                    if (!TextUtils.isEmpty(titleStr)) {
                        // title holds the intent extra, so a caller-supplied title wins over the
                        // page title. Only null is tested, so an empty title extra also blocks the
                        // page title.
                        if (title == null) {
                            setTitleText(titleStr);
                        }
                    }
                }

                @Override
                public void onProgressChanged(WebView webView, int progress) {
                    Logger.debug(logTag, "onProgressChanged=" + progress);
                    // At 100 the bar is hidden. Any lower value shows it again, so loading a new
                    // page brings it back.
                    if (progress == 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        if (progressBar.getVisibility() == View.GONE) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        progressBar.setProgress(progress);
                    }
                    super.onProgressChanged(webView, progress);
                }
            });
            webView.loadUrl(url);
        }
    }

    /**
     * The toolbar back arrow follows the same history-first path as the hardware back key.
     */
    @Override
    public void onBackClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // webView is null when no url was supplied, and then back simply finishes the activity.
        if (webView != null && webView.canGoBack()){
            webView.goBack();
        } else {
            finish();
        }
    }


}
