/*
 * Implements the main model: it gets the tab list from the shared MainDataUtil and runs the
 * version check over HTTP. The check posts the installed version code to the update URL and parses
 * the JSON reply into an AppVersion. Only when the server's code is higher does it send a
 * REQUEST_SUCCESS message carrying that AppVersion to the presenter's handler. No message is sent
 * on network failure, on parse failure, or for an equal or older version.
 */
package xdn.mingtu.com.main.modle;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.wusy.wusylibrary.util.OkHttpUtil;
import com.wusy.wusylibrary.util.SharedPreferencesUtil;
import com.wusy.wusylibrary.view.bottomSelect.BottomSelectBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import xdn.mingtu.com.application.MyApplication;
import xdn.mingtu.com.config.Constant;
import xdn.mingtu.com.config.RequestUrl;
import xdn.mingtu.com.login.bean.PersonBean;
import xdn.mingtu.com.main.bean.AppVersion;
import xdn.mingtu.com.main.presenter.MainHandler;

public class MainModle implements IMainModle {
    /**
     * Last tab list returned; each getMainData call replaces it.
     */
    private List<BottomSelectBean> list;
    private MainDataUtil mainDataUtil;
    private MainHandler handler;
    private OkHttpUtil okHttpUtil;
    private RequestUrl requestUrl;
    public MainModle(Context context, MainHandler handler){
        this.handler = handler;
        mainDataUtil = MainDataUtil.getInstance(context);
        okHttpUtil = OkHttpUtil.getInstance();
        requestUrl = RequestUrl.getInstance();
    }
    @Override
    public List<BottomSelectBean> getList() {
        // Creates an empty list on first use so callers never get null before getMainData runs.
        if(list == null){
            list = new ArrayList<>();
        }
        return list;
    }

    @Override
    public void requestData(int source) {

    }

    @Override
    public List<BottomSelectBean> getMainData(PersonBean personBean) {
        // Each call builds new beans and fragments through MainDataUtil.
        list = mainDataUtil.getBottomSelectData(personBean);
        return list;
    }

    @Override
    public void upDataVer() {
        HashMap<String,String> maps = new HashMap<>();
        // The version code is sent as text; it is 0 when the package lookup fails.
        maps.put("code",getlocalVersion()+"");
        maps.put("type", "GT");
        okHttpUtil.asynPost(requestUrl.getUpdataURL(), (String) SharedPreferencesUtil.getInstance(MyApplication.getContextObject()).getData("token",""), maps, new OkHttpUtil.ResultCallBack() {
            @Override
            public void successListener(Call call,String responseStr) {
                Gson gson = new Gson();
                Log.i("333333",responseStr);
                try {
                    AppVersion appVersion = gson.fromJson(responseStr,AppVersion.class);
                    // Example: server code 12 against local 11 sends the message, while 11 or
                    // lower does nothing. The local code is read again here rather than reused
                    // from the request.
                    if( appVersion.getVcode() > getlocalVersion()){
                        Message msg = new Message();
                        msg.what = Constant.REQUEST_SUCCESS;
                        msg.obj = appVersion;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failListener(Call call,IOException e) {

            }
        });
    }

    /**
     * 获取本地软件版本号
     */
    public int getlocalVersion() {
        // Falls back to 0 if the package info cannot be found, and any positive server code is
        // higher than that.
        int localversion = 0;
        try {
            PackageInfo pinfo = MyApplication.getContextObject().getPackageManager().getPackageInfo(MyApplication.getContextObject().getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            localversion = pinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localversion;
    }
}
