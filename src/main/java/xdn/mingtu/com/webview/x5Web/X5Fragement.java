/*
 * Hosts an X5WebView that loads the "url" argument. In-page URLs containing Constant.PRE are
 * intercepted, and their code and data parameters are handed to WebViewH5Order as native commands.
 * It also registers a back-key callback with MainView, so back steps through web history while
 * this fragment is visible.
 */
package xdn.mingtu.com.webview.x5Web;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Map;

import xdn.mingtu.com.R;
import xdn.mingtu.com.config.Constant;
import xdn.mingtu.com.main.modle.OnFresListener;
import xdn.mingtu.com.main.view.MainView;
import xdn.mingtu.com.webview.OtherWebViewActivity;
import xdn.mingtu.com.webview.WebViewH5Order;
import xdn.mingtu.com.webview.x5Web.utils.X5WebView;

/**
 * 服务页：加载参数url的网页，页面命令交给WebViewH5Order
 */
public class X5Fragement extends Fragment {
    private X5WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.x5fragement, container, false);
        webView = (X5WebView) view.findViewById(R.id.web_filechooser);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading a command URL. Any other URL
                // returns false and loads normally in this view.
                if (url.contains(Constant.PRE)) {
                    Map<String, String> map = OtherWebViewActivity.getParamsMap(url, Constant.PRE);
                    // map.get returns null for a missing code or data parameter, and that null is
                    // passed on as is.
                    WebViewH5Order.parseCodeOrder(getActivity(), map.get("code"), map.get("data"), webView);
                    return true;
                }
                return false;
            }
        });
        // 服务页显示时，返回键先回退网页历史
        MainView.setOnFresListener(new OnFresListener() {
            @Override
            public boolean callback() {
                // Returns false when the fragment is hidden or already on its first page, leaving
                // the back key to the caller.
                if (!isHidden() && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                return false;
            }
        });
        // Requires a "url" argument; the arguments Bundle is used here without a null check.
        webView.loadUrl(getArguments().getString("url"));
        return view;
    }
}
