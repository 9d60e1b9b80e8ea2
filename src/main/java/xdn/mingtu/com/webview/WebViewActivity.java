/*
 * Takes the title bar text from the "title" extra and sets up a WebView with JavaScript and DOM
 * storage enabled. init uses both views, so findView must run before it.
 */
package xdn.mingtu.com.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wusy.wusylibrary.base.BaseActivity;
import com.wusy.wusylibrary.view.TitleView;

import xdn.mingtu.com.R;

/**
 * 显示extras中url的网页，标题为extras中的title；没有url时不加载
 */
public class WebViewActivity extends BaseActivity {
    private WebView webView;
    private TitleView titleView;

    @Override
    public int getContentViewId() {
        return R.layout.activity_webview;
    }

    @Override
    public void findView() {
        webView = (WebView) findViewById(R.id.webview);
        titleView = (TitleView) findViewById(R.id.titleview);
    }

    @Override
    public void init() {
        titleView.setTitle(getIntent().getStringExtra("title")).showBackButton(true, this).build();
        webView.getSettings().setJavaScriptEnabled(true);
        // DOM storage enables the page's localStorage and sessionStorage APIs.
        webView.getSettings().setDomStorageEnabled(true);
        // 页面内的链接仍在本页打开
        webView.setWebViewClient(new WebViewClient());
        // getStringExtra returns null when the extra is absent, and the WebView then stays blank.
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
