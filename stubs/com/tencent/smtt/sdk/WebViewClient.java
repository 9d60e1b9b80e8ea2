/*
 * Stand-in for the X5 web view SDK's WebViewClient (com.tencent.smtt.sdk.WebViewClient), which is
 * not served: by default every url loads in the view.
 */
package com.tencent.smtt.sdk;

public class WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
