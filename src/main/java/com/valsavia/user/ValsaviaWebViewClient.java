/*
 * WebViewClient for ValsaviaWebViewActivity; its only override, onPageFinished, keeps the default
 * behaviour.
 */
package com.valsavia.user;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ValsaviaWebViewClient extends WebViewClient {
    final ValsaviaWebViewActivity activity;

    ValsaviaWebViewClient(ValsaviaWebViewActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }
}
