/*
 * The in-app web page: a WebView that loads an address and keeps the links followed in it inside
 * the view, so its history can be walked back.
 */
package com.ixradex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ExiuWebView extends WebView {

    public ExiuWebView(Context context) {
        this(context, null);
    }

    public ExiuWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient());
    }

    public void load(String url) {
        loadUrl(url);
    }
}
