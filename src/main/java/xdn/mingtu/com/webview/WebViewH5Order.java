/*
 * Static dispatcher for page commands. Given a code and its JSON data, it logs out, opens the
 * login screen, downloads a file into the app's data directory, opens a share dialog, or sets the
 * number on the launcher icon badge. Each branch that reads JSON starts from empty strings or
 * zero. Malformed data is therefore only logged, and the action still runs with those defaults.
 */
package xdn.mingtu.com.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.net.URLDecoder;

import org.json.JSONObject;

import xdn.mingtu.com.config.Constant;
import xdn.mingtu.com.hik.LoginActivity;
import xdn.mingtu.com.util.AppCut.Utils;
import xdn.mingtu.com.util.CommonFunction;

public class WebViewH5Order {
    /**
     * Created once when the class loads, and each download is saved under its path.
     */
    private static File fileDir = new File(Constant.FILEDIRDATA);
    /**
     * 根据code选择协议调用
     * @param activity
     * @param code
     * @param data
     * @param webview
     */
    public static void parseCodeOrder(Activity activity, String code, String data, WebView webview) {
        switch (code) {
            case "toLogin":
                CommonFunction.exit();
                break;
            case "openChoosePartakeActivity":
                Intent mitent = new Intent(activity, LoginActivity.class);
                activity.startActivity(mitent);
                break;

            case "downFile":
                String fileId = "";
                String fileName = "";
                String fileUrl = "";
                try {
                    JSONObject jo = new JSONObject(data);
                    fileId = jo.getString("fileId");
                    fileUrl = jo.getString("fileUrl");
                    // Only the file name is URL-decoded; the id and the URL are used as sent.
                    fileName = URLDecoder.decode(jo.getString("fileName"), "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This runs even when parsing failed, with empty strings. Progress and errors go
                // back to the page through this web view.
                WebviewUtil.getInstance().downLoadFile(webview, fileUrl, fileDir.getPath(), fileName,fileId, activity);
                break;

            //分享标题
            case "GtzzShare":
                String title = "";
                String titleUrl = "";
                String text = "";
                try {
                    JSONObject jo = new JSONObject(data);
                    title = URLDecoder.decode(jo.getString("title"), "utf-8");
                    titleUrl = jo.getString("titleUrl");
                    text = URLDecoder.decode(jo.getString("text"), "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // title and text are decoded, but titleUrl is passed as sent.
                CommonFunction.showShare(activity, title, titleUrl, text);
                break;
            //华为桌面的角标数字
            case "iconNum":
                int num = 0;
                try {
                    JSONObject jo = new JSONObject(data);
                    num = jo.getInt("num");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                Bundle bunlde = new Bundle();
                bunlde.putString("package", activity.getPackageName());
                bunlde.putString("class", Utils.getInstance().getLaunchIntentForPackage(activity));
                bunlde.putInt("badgenumber", num);//角标数字，为0代表隐藏
                // Asks the launcher's badge content provider to set num on the app's launch
                // activity, named by Utils. A parse failure leaves num at 0, so bad data clears
                // the badge.
                activity.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bunlde);
                break;
            default:
                break;
        }
    }

}
