/*
 * Main activity: it lays out the bottom tabs from the presenter, starts the version check and
 * shows an update dialog when a newer version arrives. On start it deletes a leftover file named
 * after the app label and asks for storage, phone and camera permissions. It also schedules a
 * timer that every minute fetches a count from the server and writes it as a launcher icon badge.
 * Back presses are handled in onKeyDown: unless a registered listener consumes it, a first press
 * opens a one-second window in which a second press sends the app to the home screen. The timer
 * also runs those window resets and is cancelled on destroy.
 */
package xdn.mingtu.com.main.view;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.wusy.wusylibrary.base.BaseMVPActivity;
import com.wusy.wusylibrary.util.OkHttpUtil;
import com.wusy.wusylibrary.util.SharedPreferencesUtil;
import com.wusy.wusylibrary.util.StatusBarUtil;
import com.wusy.wusylibrary.util.permissions.PermissionsManager;
import com.wusy.wusylibrary.util.permissions.PermissionsResultAction;
import com.wusy.wusylibrary.view.bottomSelect.BottomSelectView;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONObject;

import xdn.mingtu.com.R;
import xdn.mingtu.com.application.MyApplication;
import xdn.mingtu.com.config.Constant;
import xdn.mingtu.com.config.RequestUrl;
import xdn.mingtu.com.login.bean.PersonBean;
import xdn.mingtu.com.main.bean.AppVersion;
import xdn.mingtu.com.main.modle.OnFresListener;
import xdn.mingtu.com.main.presenter.MainPresenter;
import xdn.mingtu.com.me.view.UpdateService;
import xdn.mingtu.com.util.AppCut.Utils;

public class MainView extends BaseMVPActivity<IMainView, MainPresenter> implements IMainView {
    private BottomSelectView bottomSelectView;
    /**
     * True for the one second after a first back press; a TimerTask clears it.
     */
    private boolean isExit = false;//返回键
    /**
     * One timer runs both the badge polling task and the back-press reset tasks; it is cancelled
     * in onDestroy.
     */
    private Timer timer = null;
    private TimerTask timerTask;
    //okhttp
    private OkHttpUtil okHttpUtil;
    private RequestUrl requestUrl;
    /**
     * Set at the start of init, before anything that loads the app label through it.
     */
    private PackageManager pm;
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener(){
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Consumes the back key with repeat count 0 so the update dialog stays open; held-down
            // repeats and other keys return false.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0){
                //拦截返回键，防止更新对话框被关闭
                return true;
            }
            return false;
        }
    };

    @Override
    public Context getmContext() {
        return this;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void closeProgress() {

    }

    @Override
    public void showList(BaseAdapter adapter) {

    }

    @Override
    public void showList(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {

    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    public void findView() {
        bottomSelectView = (BottomSelectView) findViewById(R.id.activity_main_bottomselectview);
    }

    @Override
    public void init() {
        // Must come first, because fileIsExists and the update dialog load the app label through
        // pm.
        pm = this.getPackageManager();
        //删除更新前老版本文件
        fileIsExists();
        requestPermissions();
        // Requires the launching intent to carry extras; the person is read from the "PersonBean"
        // key and passed on to the personal tab.
        PersonBean personBean= getIntent().getExtras().getParcelable("PersonBean");
        // Builds the tab bar and places each tab's fragment in the activity_main_fragmentview
        // container.
        bottomSelectView.createLayout(this, getmPresenter().getBottomSelectData(personBean), getSupportFragmentManager(), R.id.activity_main_fragmentview);
        // Created before the schedule below and before any back press, since both use it.
        this.timer = new Timer();
        //okhttp
        okHttpUtil=OkHttpUtil.getInstance();
        requestUrl=RequestUrl.getInstance();
        // Starts the asynchronous version check; a newer version comes back through updateVersion.
        getmPresenter().getUpData();
        StatusBarUtil.setStatusBarColor(this, R.color.status_color);

        //1秒后开始定时器任务 每间隔1分钟执行一次
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer's background thread: the first call comes one second after
                // init, then one every 60000 ms.
                getCutNum();
            }
        },1000,60000);
    }

    @Override
    public void updateVersion(final AppVersion appVersion) {
        // Builds the update dialog from bbgxdialog; touching outside and pressing back do not
        // close it, so only its two buttons dismiss it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.bbgxdialog, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(keylistener);
        //获取屏幕尺寸
        DisplayMetrics metric = new DisplayMetrics();//取得窗口属性
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        double width = metric.widthPixels;//窗口的宽度
        double height = metric.heightPixels;//窗口高度
        //修改对话框大小
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The dialog is four fifths of the screen width, e.g. 1080 px gives 1080 - 216 = 864 px;
        // the height is left unchanged.
        params.width = (int) (width - width / 5);
        dialog.getWindow().setAttributes(params);
        TextView textView = (TextView) view.findViewById(R.id.banben);
        TextView neirong = (TextView) view.findViewById(R.id.neirong);
        Button rl_cancel = (Button) view.findViewById(R.id.bt_cancel);
        Button  bt_commit = (Button) view.findViewById(R.id.bt_commit);
        bt_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The app label is passed as the download name; fileIsExists builds its path from
                // the same label.
                String appName = MainView.this.getApplicationInfo().loadLabel(pm).toString();
                Intent intent = new Intent(MainView.this, UpdateService.class);
                intent.putExtra("url", appVersion.getUrl());
                intent.putExtra("name", appName);
                startService(intent);//开启服务下载新版本apk
                // The dialog closes once the service has been asked to start.
                dialog.dismiss();
            }
        });
        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // For a mandatory update, cancelling closes this activity instead of letting the
                // user continue.
                if(appVersion.isMustUpdate()){
                    finish();
                }
            }
        });
    }

    /**
     * Static back-press listener read by onKeyDown; it outlives this activity and each
     * setOnFresListener call replaces it.
     */
    public static OnFresListener onFresListener;

    public static void setOnFresListener( OnFresListener successListener){
        onFresListener= successListener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here, and it is reported as not handled by returning false;
        // other keys go to the superclass.
        boolean b = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A second press within one second sends a home intent, which moves the app to the
            // background without finishing this activity.
            if(isExit){
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            }else if(onFresListener !=null){
                // A true result means the listener used the press itself, so no exit window opens;
                // false opens it, just as when no listener is set.
                boolean isBack = onFresListener.callback();
                if(!isBack){
                    isExit = true;
                    showToast("再按一次进入后台运行");
                    this.timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            isExit = false;
                        }
                    };
                    // Clears isExit after 1000 ms, so the second press must come within one
                    // second.
                    timer.schedule(timerTask, 1000);
                }
            }else{
                isExit = true;
                showToast("再按一次进入后台运行");
                this.timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        isExit = false;
                    }
                };
                // Same one-second window as in the listener branch.
                timer.schedule(timerTask, 1000);
            }
            b = false;
        } else {

            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    /**
     * Left empty so the default back action never finishes the activity; back handling lives in
     * onKeyDown.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops badge polling and any pending isExit reset.
        timer.cancel();
    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        // Forwards results to PermissionsManager so the action given in requestPermissions gets
        // onGranted or onDenied.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拍照结果交给各页（我的页面更换头像）
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Every attached fragment sees each result and must filter by request code itself.
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 请求权限
     */
    private void requestPermissions() {

        PermissionsManager.getInstance().hasAllPermissions(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA});

        // Requests storage, phone call and camera permissions when needed; each denied permission
        // is logged by name.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.CAMERA}, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        showLogInfo("权限添加成功");
                    }

                    @Override
                    public void onDenied(String permission) {
                        showLogError("用户拒绝添加权限---" + permission);
                    }
                });
    }

    /**
     * 判断文件是否存在，存在则删除
     *
     * @return 文件存在并已删除时为 true
     */
    public boolean fileIsExists() {
        try {
            // The path is Constant.APPPATH followed by the app label; any exception, including one
            // from a null pm, is swallowed and gives false.
            File f = new File(Constant.APPPATH+getApplicationInfo().loadLabel(pm).toString());
            if (!f.exists()) {
            } else {
                // Returns true once the file existed, whether or not delete succeeded.
                f.delete();
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Posts the token and type to the icon-count URL and sets the launcher badge to the returned
     * num. A missing or unparsable num leaves the badge at 0, and request failures change nothing.
     */
    public void getCutNum(){
        HashMap<String,String> maps = new HashMap<>();
        maps.put("type", "GT");
        String token = (String) SharedPreferencesUtil.getInstance(MyApplication.getContextObject()).getData("token","");
        okHttpUtil.asynPost(requestUrl.geticonNum(token), this, token,maps, new OkHttpUtil.ResultCallBack() {
            @Override
            public void successListener(Call call,String responseStr) {
                try {
                    // getLauncherPackageName may return null here, which is logged as the text
                    // null.
                    Log.i("333333", responseStr+"---"+getLauncherPackageName(MainView.this));
                    int num = 0;
                    try {
                        JSONObject json = new JSONObject(responseStr);
                         num = json.getInt("num");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //华为桌面角标
                    Bundle bunlde = new Bundle();
                    bunlde.putString("package", getPackageName()); // 包名
                    bunlde.putString("class", Utils.getInstance().getLaunchIntentForPackage(MainView.this)); // 启动Activity类名
                    bunlde.putInt("badgenumber", num);
                    // Calls the launcher badge provider's change_badge method with the package,
                    // launch class and count; any exception, such as one from a launcher without
                    // that provider, is caught and printed.
                    getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bunlde);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failListener(Call call, IOException e) {

            }
        });
    }

    /**
     * Chooses a badge method by the launcher package name px and returns a brand label; an
     * unmatched px sends nothing but returns the first case's label.
     */
    public String phonePx(String px,int num){
        String brandName="";
        Intent intent = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
        switch (px){
            case "com.huawei.android.launcher":{
                Bundle bunlde = new Bundle();
                bunlde.putString("package", getPackageName()); // 包名
                bunlde.putString("class", Utils.getInstance().getLaunchIntentForPackage(MainView.this)); // 启动Activity类名
                bunlde.putInt("badgenumber", num);
                getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bunlde);
                brandName = "HUAWEI";
                break;
            }
            case "com.sec.android.app.launcher":{
                intent.putExtra("badge_count",num);    //num是桌面图标右上角的数字
                intent.putExtra("badge_count_package_name",getPackageName());  //包名
                intent.putExtra("badge_count_class_name", Utils.getInstance().getLaunchIntentForPackage(MainView.this));   // 启动的类名，主 activity
                brandName = "SAMSUNG";
                break;
            }
            case  "com.miui.home":{
                intent.putExtra("packageName", getPackageName());
                intent.putExtra("className", Utils.getInstance().getLaunchIntentForPackage(MainView.this));
                intent.putExtra("notificationNum", num);
                // The count goes out as a broadcast with package, launch class and number extras.
                sendBroadcast(intent);
                brandName = "XIAOMI";
                break;
            }
            default:{
                brandName = "HUAWEI";
                break;
            }
        }
        return brandName;
    }

    /**
     * 获取桌面activity包名
     */
    public static String getLauncherPackageName(@NonNull Context context) {
        // Resolves the default home activity. Returns null when there is no activityInfo, or when
        // it resolves to the system package android, which happens when no default launcher is
        // chosen.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo res = context.getPackageManager().resolveActivity(intent, 0);
        if (res.activityInfo == null || res.activityInfo.packageName.equals("android")) {
            return null;
        } else {
            return res.activityInfo.packageName;
        }
    }

}
