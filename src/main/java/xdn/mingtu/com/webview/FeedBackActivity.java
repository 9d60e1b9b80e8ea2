/*
 * Feedback screen. It reads the user's PersonBean from the launching intent and posts that user's
 * name, avatar and username as form fields to the feedback page. After that it cancels every link
 * the page tries to follow.
 */
package xdn.mingtu.com.webview;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wusy.wusylibrary.base.BaseActivity;
import com.wusy.wusylibrary.view.TitleView;

import xdn.mingtu.com.R;
import xdn.mingtu.com.login.bean.PersonBean;

public class FeedBackActivity extends BaseActivity {
    private WebView webView;
    private TitleView titleView;
    private PersonBean personBean;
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
        titleView.setTitle("意见反馈").showBackButton(true, this).build();
        // Precondition: the launching intent must carry a Parcelable under the key personbean,
        // because getPostData reads it.
        personBean = getIntent().getExtras().getParcelable("personbean");
        webView.getSettings().setJavaScriptEnabled(true);
        //设置适应Html5的一些方法
        webView.getSettings().setDomStorageEnabled(true);
        String postData = getPostData(personBean);
        String url = "https://support.qq.com/products/YOUR_PRODUCT_ID";

        // The values are already percent-encoded and the keys are ASCII, so getBytes with the
        // default charset sends plain ASCII.
        webView.postUrl(url, postData.getBytes());
        webView.setWebViewClient(new WebViewClient() {
            // Returning true cancels each navigation the page starts, so only the posted page is
            // ever shown.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
              return true;
            }
        });
    }
    /**
     * Joins the encoded user fields into a form-style string: nickname=...&avatar=...&openid=...
     */
    private String getPostData(PersonBean bean){
        // Uri.encode escapes spaces, ampersands and non-ASCII text, so a name of Li Ming is sent
        // as Li%20Ming and cannot split the form fields.
        String data = "nickname="+Uri.encode(bean.getName())+"&avatar="+Uri.encode(bean.getHeadUrl())+"&openid="+Uri.encode(bean.getUsername());
        return data;
    }
}
