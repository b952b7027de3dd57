/*
 * Opens the address passed in the intent extra "path" in a Tencent X5 WebView and uses each loaded
 * page's title as the title bar text. onCreate calls super first, then configures the WebView,
 * then loads the address.
 */
package com.selleto.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.selleto.R;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.xuexiang.xpage.annotation.Page;

@Page(name = "")
public class WebActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webview;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initWebView dereferences webview, so the field must already be set when super.onCreate
        // returns.
        super.onCreate(savedInstanceState);
        initWebView();
        webview.loadUrl(getIntent().getStringExtra("path"));
    }

    private void initWebView() {
        WebSettings webSettings = webview.getSettings();
        //允许js自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //禁用SessionStorage/LocalStorage存储
        webSettings.setDomStorageEnabled(false);
        //优先使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //启用或禁用插件
        webSettings.setPluginState(WebSettings.PluginState.ON);
        //设置是否可访问文件
        webSettings.setAllowFileAccess(true);
        //设置布局算法
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        //使用宽视口并缩放至屏幕大小
        webSettings.setUseWideViewPort(true);
        // Together with the wide viewport above, this zooms the page out to fit the screen width.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowContentAccess(true);

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                // Runs after each page finishes, so the title bar follows navigation within the
                // WebView.
                mTitleBar.setTitle(webView.getTitle());
            }
        });
        // Takes focus so the page receives key input.
        webview.requestFocus();
    }
}
