/*
 * Performs a two-step login over HTTP and reports the outcome to a LoginHandler as an Android
 * Message. requestLogin first posts the credential map to the key URL to get a salt. It then
 * replaces the map's password with a SHA-256 digest from ShiroUtils using that salt, and posts the
 * same map to the login URL. Network failures, JSON errors and server-reported errors all go
 * through sendErrorHandler as REQUEST_ERROR. An accepted login sends REQUEST_SUCCESS carrying the
 * parsed PersonBean.
 */
package xdn.mingtu.com.login.modle;

import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.wusy.wusylibrary.util.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import xdn.mingtu.com.config.Constant;
import xdn.mingtu.com.config.RequestUrl;
import xdn.mingtu.com.login.bean.PersonBean;
import xdn.mingtu.com.login.presenter.LoginHandler;
import xdn.mingtu.com.util.ShiroUtils;

public class LoginModle implements ILoginModle {
    private OkHttpUtil okHttpUtil;
    private LoginHandler handler;
    /**
     * Created lazily by getList; nothing in this class adds entries to it.
     */
    private List<PersonBean> list;
    private RequestUrl requestUrl;

    public LoginModle(LoginHandler handler) {
        this.handler = handler;
        okHttpUtil = OkHttpUtil.getInstance();
    }

    @Override
    public List<PersonBean> getList() {
        if(list == null){
            list = new ArrayList<>();
        }
        return list;
    }

    @Override
    public void requestData(int source) {

    }





    /**
     * 登陆请求方法
     *
     * @param maps
     */
    public void requestLogin(final HashMap<String, String> maps) {
        requestUrl = RequestUrl.getInstance();
        okHttpUtil.asynPost(requestUrl.getLoginKeyUrl(), maps, new OkHttpUtil.ResultCallBack() {
            @Override
            public void successListener(Call call, String response) {
                try {
                    JSONObject jo_response = new JSONObject(response);
                    Log.i("222222",response);
                    // A code of 0 means the key request succeeded and the response holds the salt;
                    // any other code forwards the server's msg text as the error.
                    if(jo_response.getInt("code") == 0 ){
                        String salt = jo_response.getString("salt");
                        // The caller's map is changed in place: the typed password is overwritten
                        // with the salted hash, so after this point the map passed in no longer
                        // holds the plain password.
                        String password_key = ShiroUtils.sha256(maps.get("password"), salt);
                        maps.put("password",password_key);
                        // The second request reuses the same map, now sending the username with
                        // the hashed password.
                        okHttpUtil.asynPost(requestUrl.getLoginUrl(), maps, new OkHttpUtil.ResultCallBack() {
                            @Override
                            public void successListener(Call call, String response) {
                                Gson gson = new Gson();
                                PersonBean personBean = gson.fromJson(response,PersonBean.class);
                                Log.i("222222", "code=" + personBean.getCode());
                                // Success needs both code 0 and userType "1"; code 0 with any
                                // other userType is reported as a permission error instead.
                                if (personBean.getCode() == 0) {
                                    if (personBean.getUserType().equals("1")) {
                                        Message msg = new Message();
                                        msg.what = Constant.REQUEST_SUCCESS;
                                        msg.obj = personBean;
                                        handler.sendMessage(msg);

                                    } else {
                                        sendErrorHandler("", "没有登录权限");
                                    }
                                } else {
                                    // A non-zero code from the login URL passes the server's msg
                                    // field on as the error text.
                                    sendErrorHandler("", personBean.getMsg());
                                }
                            }

                            @Override
                            public void failListener(Call call, IOException e) {
                                sendErrorHandler("", "登录失败");
                            }
                        });

                    }else {
                        sendErrorHandler("", jo_response.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    sendErrorHandler("", "登录失败");
                }
            }

            @Override
            public void failListener(Call call, IOException e) {
                sendErrorHandler("", "登录失败");
            }
        });

    }






    /**
     * Builds a REQUEST_ERROR message whose obj is errorDetail followed by errString. Every caller
     * here passes an empty detail, so obj is just the message text that LoginHandler shows.
     */
    private void sendErrorHandler(String errorDetail, String errString) {
        Message msg = new Message();
        msg.obj = errorDetail+errString;
        msg.what = Constant.REQUEST_ERROR;
        handler.sendMessage(msg);
    }
}
