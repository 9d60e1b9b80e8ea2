/*
 * Web screen on the x5 WebView. It loads a page and lets that page call back into the app through
 * URLs that contain the pseudo-protocol prefix. getParamsMap splits each such URL into a code and
 * data, and parseCode acts on the code: it logs out, closes the screen, shows a toast, or saves a
 * backRefresh value and closes. The saved value sits in shared preferences under backRefresh, and
 * onStart passes it to the page's backCallBack function and clears it. A value saved by one
 * closing screen therefore reaches the page of the screen that reappears.
 */
package xdn.mingtu.com.webview;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.support.v4.util.ArrayMap;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.ValueCallback;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.wusy.wusylibrary.base.BaseActivity;
import com.wusy.wusylibrary.util.SharedPreferencesUtil;
import com.wusy.wusylibrary.util.StatusBarUtil;
import com.wusy.wusylibrary.view.TitleView;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xdn.mingtu.com.R;
import xdn.mingtu.com.application.MyApplication;
import xdn.mingtu.com.config.RequestUrl;
import xdn.mingtu.com.util.CommonFunction;
import xdn.mingtu.com.webview.x5Web.utils.X5WebView;

/**
 * WebViewAcitivity用于显示加载网页的活动
 */
public class OtherWebViewActivity extends BaseActivity implements ServiceConnection {// 基于x5内核的页面
    private ValueCallback<Uri> mUploadMessage;
    private static final int FILECHOOSER_RESULTCODE = 2;
    public static final int REQUEST_SELECT_FILE = 100;
    public static final int REQUEST_SELECT_PIC = 200;
    public ValueCallback<Uri[]> uploadMessage;
    private X5WebView webView;
    /**
     * url is the page to load, and pre is the text that marks a URL as an app command; init sets
     * both.
     */
    private String url = "", pre = "";
    private TitleView titleView;

    private ArrayList<String> mResults = new ArrayList<String>();
    private String dataType;
    private boolean single;
    private String openIndex = "1";
    private Integer fileSize = null;

    public OtherWebViewActivity() {
    }

    @Override
    public int getContentViewId() {
        return R.layout.x5fragement;
    }

    @Override
    public void findView() // 作为基类的一个绑定控件方法的统一接口而为抽象
    {
        webView = (X5WebView) findViewById(R.id.web_filechooser);
        titleView = (TitleView) findViewById(R.id.titleview);
        StatusBarUtil.setStatusBarColor(this, R.color.status_color);
        StatusBarUtil.setStatusBarLightMode(this,false);
    }
    protected void onStart() {
        super.onStart();
        Log.i("otherac","页面重现");
        // A non-empty value means a screen closed through the backRefresh command. The page gets
        // the value once, and the key is then reset so it is not delivered again.
        String backRefresh = (String) SharedPreferencesUtil.getInstance(MyApplication.getContextObject()).getData("backRefresh","");
        if(backRefresh!=null && !backRefresh.equals("")){
            // 转义后放入js的单引号字符串中
            String escaped = backRefresh.replace("\\", "\\\\").replace("'", "\\'");
            // Example: a saved value of it's becomes backCallBack('it\'s'), so the quote stays
            // inside the JS string.
            webView.loadUrl("javascript:backCallBack('"+escaped+"')");
            SharedPreferencesUtil.getInstance(MyApplication.getContextObject()).saveData("backRefresh", "");
        }
    }

    @Override
    public void init() {
        // With no extras, url stays empty and widgetInit falls back to the content page.
        if (getIntent().getExtras() != null) {
            url = getIntent().getExtras().getString("url");
        }
        // An intercepted URL that contains this text anywhere, not only at its start, is treated
        // as a command.
        pre = "protocol://android";

        widgetInit();
    }

    // 初始化控件
    private void widgetInit() {
        //数据的获取
        if (TextUtils.isEmpty(url)) {
            // The fallback page is built from the saved token, or from an empty string when no
            // token is stored.
            url = RequestUrl.getInstance().getContentH5PageURL((String) SharedPreferencesUtil.getInstance(this).getData("token", ""));
        }
        showLogInfo("加载的url----"+url);//加载URl的打印
        webView.setWebViewClient(new WebViewClient() {
            // 获取url
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                showLogInfo("拦截到的url----"+url);
                boolean isBackCallBack = false;
                // 更具字符串来匹配协议
                if (url.contains(pre)) {
                    // Only the code and data entries are read; the other keys in the map are
                    // ignored.
                    Map<String, String> map = getParamsMap(url, pre);// 获取到URL中的参数
                    String code = map.get("code");
                    String data = map.get("data");
                    try {
                        parseCode(code, data);// 分析参数信息
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Command URLs are consumed after parsing, so the web view does not try to
                    // load the custom scheme itself.
                    isBackCallBack = true;// 当url中存在pre的时候都将参数进行执行操作
                }
                // Any other URL returns false and loads in the web view as usual.
                return isBackCallBack;
            }
        });

        webView.loadUrl(url);// 页面的Url加载
    }


    /**
     * 点击返回上一页面而不是退出浏览器
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean goBack = false;
        // Back first steps through the page history; only when there is no history does the base
        // activity handle the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            goBack = true;
        } else {
            goBack = super.onKeyDown(keyCode, event);
        }
        return goBack;//为true的时候，返回上一个url网页
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }
    // 获取URL中的参数转成map
    public static Map<String, String> getParamsMap(String url, String pre) {
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        if (url.contains(pre)) {// 如果url含有前缀
            int index = url.indexOf(pre);//返回某个指定的字符串值在字符串中首次出现的位置
            int end = index + pre.length();
            String queryString = url.substring(end + 1);
            String[] queryStringSplit = queryString.split("&");
            for (String qs : queryStringSplit) {
                if (qs.toLowerCase().startsWith("data=")) {
                    // The & prefix lets a data= at the very start of the query match the same
                    // &data= search. Because the added & shifts every index by one, dataIndex is
                    // where data= starts in queryString, and + 5 skips past it.
                    int dataIndex = ("&" + queryString).toLowerCase().indexOf("&data=");
                    String dataValue = queryString.substring(dataIndex + 5);
                    map.put("data", dataValue);
                } else {
                    String[] queryStringParam = qs.split("=");
                    String value = "";
                    if (queryStringParam.length > 1) {
                        value = queryStringParam[1];
                    }
                    // Keys are lower-cased and values kept as written. A piece without = maps to
                    // an empty string, and a repeated key keeps its last value.
                    map.put(queryStringParam[0].toLowerCase(), value);
                }
            }
        }
        return map;
    }

    /**
     * 根据code选择协议调用
     *
     * @param code
     * @param data
     * @throws JSONException
     */
    private void parseCode(String code, String data) throws JSONException {
        // Codes match case-sensitively, unlike the map keys, and any unknown code falls to default
        // and is ignored.
        switch (code) {
            case "toLogin":
                CommonFunction.exit();
                break;
            case "H5back":
                finish();
                break;
            case "msgToast":
                try {
                    JSONObject js = new JSONObject(data);
                    // The msg field is URL-decoded as UTF-8, so the page can send it
                    // percent-encoded: a%20b or a+b both show as a b.
                    String msg = URLDecoder.decode(js.getString("msg"), "utf-8");
                    showToast(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "openCall":
                try {
                    JSONObject js = new JSONObject(data);
                    js.getString("phoneNum");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "openMsg":
                try {
                    JSONObject js = new JSONObject(data);
                    js.getString("MsgNum");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "openOtherActivity":

                break;
            case "backRefresh":
                try {
                    String backRefresh = data;
                    // The value is saved instead of sent directly; the next screen whose onStart
                    // runs passes it to its page and clears it.
                    SharedPreferencesUtil.getInstance(MyApplication.getContextObject()).saveData("backRefresh", backRefresh);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "cleanData":
                break;

            case "downFile":
                break;

            default:
                break;
        }
    }

    protected void onDestroy() {
        String backRefresh = "destroy";
        // The page is told with the fixed argument destroy, and this runs before super.onDestroy
        // tears the activity down.
        webView.loadUrl("javascript:destroyCallBack('" + backRefresh + "')");
        super.onDestroy();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }



    /**
     * 判断本地文件是否存在
     * @param strFile 文件的路径
     * @param name 文件名
     * @return
     * true,存在，false不存在
     */
    public boolean fileIsExists(String strFile,String name){
        // name is resolved against the strFile directory, and any exception during the check gives
        // false.
        boolean isFile = false;//判断文件的标识
        try {
        File f=new File(strFile,name);
        if(f.exists()){
            isFile = true;//文件存在
        }else{
            isFile = false;
        }
        } catch (Exception e) {
          isFile = false;
            }
        return isFile;
    }
}
