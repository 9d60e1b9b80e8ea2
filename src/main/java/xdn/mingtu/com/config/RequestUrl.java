/*
 * Builds the app's server URLs by adding endpoint paths to a base URL. getInstance rebuilds that
 * base on every call from shared preferences. When the stored gtym value equals "gtym", the fixed
 * YM host and port are used; otherwise it uses the stored ip and port, with defaults from
 * RequestConfig. BaseUrl is static, so every getter reflects the settings read by the most recent
 * getInstance call. Callers should fetch the instance again after changing those preferences. The
 * feedback URL uses its own fixed base, and the content page URL carries the installed version
 * code.
 */
package xdn.mingtu.com.config;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.wusy.wusylibrary.util.SharedPreferencesUtil;

import xdn.mingtu.com.application.MyApplication;

public class RequestUrl {

    private static RequestUrl requestUrl;

    /**
     * 网络请求地址
     */
    private final static String SECONDNAME = "/app/";
    /**
     * Rewritten by each getInstance call, so a RequestUrl held by a caller uses the newest base,
     * not the one current when it was fetched.
     */
    private static String BaseUrl = "";


    private final String FEEDBACKBASEURL = "https://support.qq.com/products/PRODUCT_ID";
    private static SharedPreferencesUtil sharedPreferencesUtil;

    private RequestUrl() {
    }

    public synchronized static RequestUrl getInstance() {
        if (requestUrl == null) {
            requestUrl = new RequestUrl();
        }
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(MyApplication.getContextObject());
        String ip = (String) sharedPreferencesUtil.getData("ip", RequestConfig.IP);
        String port = (String) sharedPreferencesUtil.getData("port", RequestConfig.IPPORT);
        // The default here is the port string, which never equals "gtym", so with nothing stored
        // the ip and port branch is chosen.
        String gtym = (String) sharedPreferencesUtil.getData("gtym",RequestConfig.IPPORT);

        BaseUrl = gtym.equals("gtym") ? "http://"+RequestConfig.YM+":"+RequestConfig.YMIPPORT+SECONDNAME : "http://"+ip+":"+port+SECONDNAME;

        return requestUrl;
    }


    /**
     * 请求登录
     */
    public String getLoginUrl() {
        return BaseUrl + "login";
    }

    /**
     * 验证登录
     */
    public String getLoginKeyUrl() {
        return BaseUrl + "loginCheck";
    }


    /**
     * 通信录1级列表
     */
    public String getOneLevelContactsURL() {
        return BaseUrl + "deptList";
    }

    /**
     * 通信录2级列表
     */
    public String getTowLevelContactsUrl(int id) {
        return BaseUrl + "phoneList?id=" + id;
    }

    /**
     * JPush绑定用户
     */
    public String getJPushBindUserUrl(String usernmae, String cid, String tag, String alias) {
        return BaseUrl + "msg/bindUser/" + usernmae + "/" + cid + "/" + tag + "/" + alias;
    }

    /**
     * 检测JPush绑定用户
     */
    public String getJPushCheckUserBindUrl(String username) {
        return BaseUrl + "msg/checkUserBind/" + username;
    }

    /**
     * 资讯消息1级列表
     */
    public String getOneLevelMessageURL() {
        return BaseUrl + "findNewsList";
    }

    /**
     * 资讯消息H5页面
     */
    public String getTowLevelMessageH5PageURL() {
        return BaseUrl + "news/index.html";
    }

    /**
     * 正文webview地址
     */
    public String getContentH5PageURL(String token) {
        // vcode is the installed versionCode, or 0 when the package lookup fails.
        return BaseUrl + "gtzz/index.html?token=" + token + "&vcode=" + getlocalVersion();
    }

    /**
     * 意见反馈URL
     */
    public String getFeedBackPageURL(String nickname,String avatar,String openid) {
        // Each parameter is percent-encoded with Uri.encode before it is appended to the fixed
        // feedback base.
        return FEEDBACKBASEURL + "?nickname="+Uri.encode(nickname)+"&avatar="+Uri.encode(avatar)+"&openid="+Uri.encode(openid);
    }

    /**
     * 上传头像
     */
    public String getHeadIconUploadURL() {
        return BaseUrl + "user/upload";
    }

    /**
     * 修改密码
     */
    public String getUpdatePasswordURL() {
        return BaseUrl + "user/modify";
    }

    /**
     * 退出登录
     */
    public String getExitURL() {
        return BaseUrl + "logout";
    }

    /**
     * 获取欢迎页图片路径
     */
    public String getWelcomePicURL() {
        // Resolves to the same endpoint as getLoginUrl.
        return BaseUrl + "login";
    }

    /**
     * 拼接相对地址与token
     */
    public String getAboutmeThresURL(String url, String token) {
        // The relative url is appended directly after the base, so it should not start with a
        // slash, or the path gets a double slash.
        return BaseUrl + url + "?token=" + token;
    }

    /**
     * App更新地址:version/get
     */
    public String getUpdataURL() {
        return BaseUrl + "version/get";
    }

    /**
     * 获取icon上的数字
     */
    public String geticonNum(String token) {
        return BaseUrl + "dn/findCount?token=" + token;
    }

    /**
     * 获取本地版本号
     */
    public int getlocalVersion() {
        // Stays 0 if the package cannot be found, so callers then receive 0 as the version.
        int localversion = 0;
        try {
            PackageInfo pinfo = MyApplication.getContextObject().getPackageManager().
                    getPackageInfo(MyApplication.getContextObject().getPackageName(),
                            PackageManager.GET_CONFIGURATIONS);
            localversion = pinfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return localversion;
    }


}
