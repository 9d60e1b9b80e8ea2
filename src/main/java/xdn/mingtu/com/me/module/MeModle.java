/*
 * Implements the "me" model. Menu entries come from the shared MeDataUtil cache. Image files are
 * posted to the head-icon upload URL along with the stored login token as a parameter.
 */
package xdn.mingtu.com.me.module;

import com.wusy.wusylibrary.util.OkHttpUtil;
import com.wusy.wusylibrary.util.SharedPreferencesUtil;
import com.wusy.wusylibrary.view.moduleComponents.ModuleViewBean;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import xdn.mingtu.com.application.MyApplication;
import xdn.mingtu.com.config.RequestUrl;
import xdn.mingtu.com.login.bean.PersonBean;

public class MeModle implements IMeModle {
    private List<ModuleViewBean> list;
    private MeDataUtil meDataUtil = MeDataUtil.getInstance();
    private OkHttpUtil okHttpUtil=OkHttpUtil.getInstance();
    private RequestUrl requestUrl=RequestUrl.getInstance();
    private SharedPreferencesUtil sharedPreferencesUtil=SharedPreferencesUtil.getInstance(MyApplication.getContextObject());
    @Override
    public List<ModuleViewBean> getList() {
        return null;
    }

    @Override
    public void requestData(int page) {

    }

    @Override
    public void requestUpLoadImage(List<File> file) {
        Map<String, String> map = new HashMap<>();
        // The token is read from shared preferences on each upload, so a token stored after this
        // model was created is still used.
        map.put("token",(String)sharedPreferencesUtil.getData("token",""));
        okHttpUtil.upLoadFile(requestUrl.getHeadIconUploadURL(), file, map, new OkHttpUtil.ResultCallBack() {
            @Override
            public void successListener(Call call, String responseStr) {

            }

            @Override
            public void failListener(Call call, IOException e) {

            }
        });
    }

    @Override
    public List<ModuleViewBean> getModuleViewData(PersonBean personBean) {
        if (list == null) {
            // This field caches the reference a second time. MeDataUtil also keeps its own list,
            // so every MeModle ends up holding the same list instance.
            list = meDataUtil.getData(personBean);
        }
        return list;
    }
}
