/*
 * Shows the "about us" screen: the installed version name, links that open server pages in
 * WebViewActivity, and an update button. On init it asks the server for the latest version of this
 * app type and compares the returned vcode with the installed versionCode. When the server's
 * number is higher, it reveals the update marker and arms the update button. Tapping that button
 * then starts UpdateService with the returned download URL and the app label, so the update path
 * depends on that earlier check having succeeded.
 */
package xdn.mingtu.com.me.view;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.wusy.wusylibrary.base.BaseActivity;
import com.wusy.wusylibrary.util.ButtonUtils;
import com.wusy.wusylibrary.util.OkHttpUtil;
import com.wusy.wusylibrary.util.SharedPreferencesUtil;
import com.wusy.wusylibrary.view.TitleView;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;

import xdn.mingtu.com.R;
import xdn.mingtu.com.application.MyApplication;
import xdn.mingtu.com.config.RequestUrl;
import xdn.mingtu.com.main.bean.AppVersion;
import xdn.mingtu.com.util.CommonFunction;
import xdn.mingtu.com.webview.WebViewActivity;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private TitleView titleView;
    private TextView tv_versionCode;
    private PackageManager pm;
    private OkHttpUtil okHttpUtil;
    private RequestUrl requestUrl;
    private TextView tv_updata;
    ImageView tm_updata;
    AppVersion appVersion;
    /**
     * Becomes true only when the server reports a higher version code. It stays false if the
     * request fails, the code is non-zero or the response cannot be parsed, and in those cases the
     * update button reports the app as current.
     */
    private Boolean isUpdata=false;
    @Override
    public int getContentViewId() {
        return R.layout.activity_about;
    }

    @Override
    public void findView() {
        titleView = (TitleView) findViewById(R.id.titleview);
        tv_versionCode = (TextView) findViewById(R.id.activity_about_versioncode);
        tv_updata=findViewById(R.id.tv_updata);
        tm_updata=findViewById(R.id.tm_updata);
        findViewById(R.id.activity_about_agreement).setOnClickListener(this);
        findViewById(R.id.activity_about_commonproblem).setOnClickListener(this);
        findViewById(R.id.activity_about_features).setOnClickListener(this);
        findViewById(R.id.activity_about_updateapp).setOnClickListener(this);
    }

    @Override
    public void init() {
        pm = this.getPackageManager();
        okHttpUtil = OkHttpUtil.getInstance();
        requestUrl = RequestUrl.getInstance();
        titleView.setTitle("关于我们").showBackButton(true, this).build();
        tv_versionCode.setText("版本号： V" + CommonFunction.getVersionName(this));
        // Must run after okHttpUtil and requestUrl are assigned above, because the request uses
        // both.
        upDataVer();
    }

    public void upDataVer(){
        HashMap<String,String> maps=new HashMap<>();
        // The installed versionCode is sent as the "code" parameter, and the type value is sent
        // exactly as written here.
        maps.put("code",getlocalVersion()+"");
        maps.put("type","GT");
        okHttpUtil.asynPost(requestUrl.getUpdataURL(),this,(String) SharedPreferencesUtil.getInstance(MyApplication.getContextObject()).getData("token",""),maps,new OkHttpUtil.ResultCallBack() {
            @Override
            public void successListener(Call call, String responseStr) {
                try {
                    Gson gson=new Gson();
                    Log.i("333333",responseStr);
                    // Any parse failure lands in the catch below and leaves the update views as
                    // the layout defines them. This includes a null result, which makes getCode
                    // throw.
                    appVersion=gson.fromJson(responseStr,AppVersion.class);
                    if (appVersion.getCode()==0){
                        // For example, server vcode 12 against installed 10 shows both update
                        // views and arms the button, while 10 against 10 hides them.
                        if (appVersion.getVcode()>getlocalVersion()){
                            tv_updata.setVisibility(View.VISIBLE);
                            tm_updata.setVisibility(View.VISIBLE);
                            isUpdata=true;
                        }else {
                            tv_updata.setVisibility(View.GONE);
                            tm_updata.setVisibility(View.GONE);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void failListener(Call call, IOException e) {

            }
        });
    }

    /**
     * Returns the installed versionCode, or 0 if the package lookup fails. A result of 0 makes any
     * positive server vcode count as newer.
     */
    public int getlocalVersion() {
        int localversion = 0;
        try {
            PackageInfo pinfo = (PackageInfo) MyApplication.getContextObject().getPackageManager()
                    .getPackageInfo(MyApplication.getContextObject().getPackageName(), 16384);
            localversion = pinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localversion;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_about_agreement:
                if (ButtonUtils.noFastDoubleClick()) {
                    Intent intent = new Intent(this, WebViewActivity.class);
                    // Each link builds its page URL from a path segment and the token stored at
                    // click time, then opens that URL with a title in WebViewActivity.
                    intent.putExtra("url", RequestUrl.getInstance().getAboutmeThresURL("about/protocol", (String) SharedPreferencesUtil.getInstance(this).getData("token","")));
                    intent.putExtra("title", "软件许可证使用协议");
                    startActivity(intent);
                }
                break;
            case R.id.activity_about_commonproblem:
                if (ButtonUtils.noFastDoubleClick()) {
                    Intent intent3 = new Intent(this, WebViewActivity.class);
                    intent3.putExtra("url", RequestUrl.getInstance().getAboutmeThresURL("about/problem", (String) SharedPreferencesUtil.getInstance(this).getData("token","")));
                    intent3.putExtra("title", "常见问题");
                    startActivity(intent3);
                }
                break;
            case R.id.activity_about_features://功能介绍
                if (ButtonUtils.noFastDoubleClick()) {
                    Intent intent2 = new Intent(this, WebViewActivity.class);
                    intent2.putExtra("url", RequestUrl.getInstance().getAboutmeThresURL("about/introduce", (String) SharedPreferencesUtil.getInstance(this).getData("token","")));
                    intent2.putExtra("title", "功能介绍");
                    startActivity(intent2);
                }
                break;
            case R.id.activity_about_updateapp://更新版本
                if (ButtonUtils.noFastDoubleClick()) {
                    // When isUpdata is true, appVersion is non-null, because the flag is set only
                    // after appVersion was parsed and its vcode compared.
                    if (isUpdata){
                        showToast("更新中请稍后");
                        // The app's display label is passed to the service as "name", together
                        // with the download URL from the version response.
                        String appName=getApplicationInfo().loadLabel(pm).toString();
                        Intent mintent = new Intent(this, UpdateService.class);
                        mintent.putExtra("url",appVersion.getUrl());
                        mintent.putExtra("name",appName);
                        startService(mintent);
                    }else {
                        showToast("当前最新版本");
                    }

                }
                break;
            default:
                break;
        }
    }
}
