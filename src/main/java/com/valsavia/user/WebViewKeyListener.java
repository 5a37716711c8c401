/*
 * Routes the back key to WebView history while there is a page to go back to.
 */
package com.valsavia.user;

import android.view.KeyEvent;
import android.view.View;

/**
 * 按返回键时网页后退
 */
class WebViewKeyListener implements View.OnKeyListener {
    final ValsaviaWebViewActivity activity;

    WebViewKeyListener(ValsaviaWebViewActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK//表示按返回键 时的操作
                    && activity.mWebView.canGoBack()) {            //后退
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    activity.mWebView.goBack();
                }
                // Both key down and key up are consumed, so the activity never sees this back
                // press, and navigation happens only on key down, once per press. With no history
                // left, returning false lets the activity handle back as usual.
                return true;                                // 已处理
        }
        return false;
    }
}
