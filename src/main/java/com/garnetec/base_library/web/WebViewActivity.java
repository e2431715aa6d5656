/*
 * Hosts a WebView inside a BaseBackActivity screen. getBindRootView inflates the layout and
 * captures the WebView and progress bar. onCreateView then enables JavaScript and DOM storage,
 * installs the clients and loads the address from the intent, so it relies on getBindRootView
 * having run first. Links with http, https or file stay inside the WebView, and any other scheme
 * is handed to an external activity. The back handler steps through page history before letting
 * the screen close, and onDestroy releases the WebView.
 */
package com.garnetec.base_library.web;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseBackActivity;

/**
 * Shows the page given in the extra "Web_url" under the toolbar title "Web_title". Links stay in
 * the page; other schemes (mail, store) go to the app that handles them. Back goes back in the
 * page history first.
 */
public class WebViewActivity extends BaseBackActivity {

    /**
     * Protected so subclasses can reach it; it is assigned in getBindRootView and is null before
     * that.
     */
    protected WebView webView;
    private ProgressBar progressBar;

    @Override
    public View getBindRootView() {
        View root = getLayoutInflater().inflate(R.layout.web_activity, null);
        webView = root.findViewById(R.id.web_view);
        progressBar = root.findViewById(R.id.web_progress);
        return root;
    }

    /**
     * Subclasses can override this to supply the start address; a missing extra gives null, and
     * the page then stays blank rather than failing.
     */
    protected String getWebUrl() {
        return getIntent().getStringExtra("Web_url");
    }

    @Override
    public String getViewTitleStr() {
        return getIntent().getStringExtra("Web_title");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                String scheme = uri.getScheme();
                // Returning false lets the WebView load these itself; a mailto: link, for example,
                // falls through to the intent below.
                if ("http".equals(scheme) || "https".equals(scheme) || "file".equals(scheme)) {
                    return false;
                }
                // When no app handles the scheme, ActivityNotFoundException is swallowed and true
                // is still returned, so the link does nothing instead of the WebView trying to
                // load it.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException ignored) {
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Keeps the bar in step with loading; it is shown in onPageStarted and hidden in
                // onPageFinished.
                progressBar.setProgress(newProgress);
            }
        });
        String url = getWebUrl();
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean customBackClick() {
        // While history exists it goes back one page and returns false; it returns true only when
        // no page is left to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView; nothing may call into webView after this.
        webView.destroy();
        super.onDestroy();
    }
}
