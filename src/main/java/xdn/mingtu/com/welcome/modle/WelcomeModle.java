/*
 * Fetches welcome-screen picture data and reports the outcome back as Android Messages through the
 * WelcomeHandler given to the constructor. requestPicData posts the saved token to the
 * welcome-picture URL asynchronously. The callback parses the JSON reply into a WelcomeBean. It
 * sends REQUEST_SUCCESS carrying the bean when the code is 0, and REQUEST_ERROR carrying a text
 * message otherwise. That handler is the only channel back to the caller.
 */
package xdn.mingtu.com.welcome.modle;

import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.wusy.wusylibrary.util.OkHttpUtil;
import com.wusy.wusylibrary.util.SharedPreferencesUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import xdn.mingtu.com.application.MyApplication;
import xdn.mingtu.com.config.Constant;
import xdn.mingtu.com.config.RequestUrl;
import xdn.mingtu.com.welcome.bean.WelcomeBean;
import xdn.mingtu.com.welcome.presenter.WelcomeHandler;

public class WelcomeModle implements IWelcomeModle{

    private WelcomeHandler handler;
    private OkHttpUtil okHttpUtil;
    private RequestUrl requestUrl;
    private SharedPreferencesUtil sharedPreferencesUtil;

    public WelcomeModle(WelcomeHandler handler){
        this.handler = handler;
        okHttpUtil = OkHttpUtil.getInstance();
        requestUrl = RequestUrl.getInstance();
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(MyApplication.getContextObject());
    }
    @Override
    public void requestData(int source) {

    }

    @Override
    public void requestPicData() {
        Map<String,String> map = new HashMap<>();
        // The token defaults to an empty string when none has been saved.
        map.put("token",(String)sharedPreferencesUtil.getData("token",""));
        // Results go through the handler, so they are processed on the handler's thread rather
        // than inside this callback.
        okHttpUtil.asynPost(requestUrl.getWelcomePicURL(), map,new OkHttpUtil.ResultCallBack() {
            @Override
            public void successListener(Call call, final String responseStr) {
                Gson gson=new Gson();
                Log.i("11111",responseStr);
                WelcomeBean wel=gson.fromJson(responseStr,WelcomeBean.class);

                // Code 0 is the only success case; any other code becomes an error whose text ends
                // with the server's message.
                if(wel.getCode()==0){
                    Message msg = new Message();
                    msg.what = Constant.REQUEST_SUCCESS;
                    msg.obj = wel;
                    handler.sendMessage(msg);
                }else{
                    sendErrorHandler("登录名不能为空",wel.getMsg());
                }

            }

            @Override
            public void failListener(Call call, IOException e) {
                // A network failure sends an empty detail, so the error text is just the fixed
                // message.
                sendErrorHandler("", "获取欢迎页图片失败");
            }

        });
    }

    /**
     * Concatenates detail and message into msg.obj with no separator (for example, "" plus "X"
     * gives "X") and sends it as REQUEST_ERROR.
     */
    private void sendErrorHandler(String errorDetail, String errString){
        Message msg = new Message();
        msg.obj = errorDetail +  errString;
        msg.what = Constant.REQUEST_ERROR;
        handler.sendMessage(msg);
    }


    @Override
    public List<WelcomeBean> getList() {
        return null;
    }
}
