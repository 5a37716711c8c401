/*
 * Shows an H5 page in a WebView. onCreate reads title, url, content, imageUrl and logo from the
 * launching intent. It then configures the WebView with JavaScript, a bridge named "android", zoom
 * and no cache, and loads the url with device_id and user_id query parameters appended. A share
 * button in the title bar goes to WebViewMoreListener, and initPop builds the share popup from the
 * content, url and logo fields. onDestroy detaches and destroys the WebView.
 */
package com.valsavia.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.valsavia.session.UserSession;
import com.valsavia.widget.SharePopup2;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * WebView加载H5页面
 *
 */
public class ValsaviaWebViewActivity extends BaseActivity implements View.OnClickListener {

    WebView mWebView;// 内容
    private ProgressBar progressBar;
    private String url;// 链接地址
    private String content;// 文本内容
    private String simageurl;
    private Button btnShare;
    private String logo;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_webview);
        initView();
        initData();
    }

    private void initView() {
        getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|
                android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The url extra has to be non-null, since loadUrl calls url.contains on it.
        String title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        content = getIntent().getStringExtra("content");
        simageurl = getIntent().getStringExtra("imageUrl");
        logo = getIntent().getStringExtra("logo");
        setTitle(title);
        mWebView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.webview_pb);
        // The right title-bar button shows the share icon and passes its clicks, with this
        // activity, to WebViewMoreListener.
        setRightBtn(new WebViewMoreListener(this), R.drawable.icon_share_logo);
    }

    private void initData() {
        loadUrl(url);
    }

    @Override
    public void onClick(View v) {

    }

    /**加载url*/
    @SuppressLint("SetJavaScriptEnabled")
    public void loadUrl(String url) {
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDefaultTextEncodingName("utf-8");
        webSetting.setUseWideViewPort(true);// 设定支持viewport
        webSetting.setLoadWithOverviewMode(true);// 自适应屏幕
        webSetting
                .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 设置网页自适应屏幕大小
        webSetting.setBuiltInZoomControls(true);// 设置显示缩放按钮
        webSetting.setSupportZoom(true); // 设置可以支持缩放
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.requestFocus();
        // Exposes WebViewJsBridge to page scripts as window.android. With JavaScript enabled
        // above, any page loaded here can call the methods it exposes.
        mWebView.addJavascriptInterface(new WebViewJsBridge(this), "android");

        // 请求返回时，带上device_id user_id参数进行请求
        UserSession session = UserSession.getInstance(getApplicationContext());
        StringBuffer stb = new StringBuffer();
        // A url that already has a query string gets the extra parameters after "&", otherwise
        // after "?". For example, page?id=5 becomes page?id=5&device_id=...&user_id=... .
        stb.append(url).append(url.contains("?") ? "&" : "?");
        stb.append("device_id").append("=")
                .append(AppContext.getSystemId()).append("&");
        stb.append("user_id").append("=")
                .append(session.getUserId());

        // 加载url
        Log.i("url", stb.toString());
        mWebView.loadUrl(stb.toString());
        mWebView.setWebViewClient(new ValsaviaWebViewClient(this));
        // The chrome client passes progress changes straight to the default handling.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        mWebView.setOnKeyListener(new WebViewKeyListener(this));
    }

    public void onResume() {
        super.onResume();
        // Reports resume and pause to Umeng analytics so that visits to this page are recorded.
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The WebView is removed from its parent before destroy(), so it is no longer in the
            // view hierarchy when destroyed. Nulling the field then drops this activity's
            // reference to it.
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    /**
     * Builds the share map from content, the url as it arrived in the intent (without the added
     * parameters) and logo as the image, then shows the popup.
     */
    protected void initPop() {
        HashMap<String, Object> maps = new HashMap<String, Object>();
        maps.put("title", "");
        maps.put("text", content);
        maps.put("url", url);
        maps.put("imageurl", logo);
        SharePopup2 rp = new SharePopup2(this, "", maps, 3);
        rp.showPopup();
        rp.setExitButton(false, null);// 无消失按钮
    }

}
