/*
 * Builds a WebView on the Tencent X5 engine with JavaScript and DOM storage turned on in its
 * constructor.
 */
package xdn.mingtu.com.webview.x5Web.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * 基于x5内核的WebView，开启js与本地存储
 */
public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }
}
