/*
 * Login screen activity that collects a username and password, starts login through LoginPresenter
 * and reacts to results relayed by LoginHandler. init restores the saved username and the
 * save-password checkbox from SharedPreferences, then calls directLogin. directLogin logs in
 * automatically when both a username and a password are stored and the isSavePwd preference is on.
 * On success the handler calls saveLoginInfo and toMain; on error it calls clearPassword and shows
 * the message. The config text opens the server settings screen.
 */
package xdn.mingtu.com.login.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.wusy.wusylibrary.base.BaseMVPActivity;
import com.wusy.wusylibrary.util.LoadingViewUtil;
import com.wusy.wusylibrary.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Properties;

import xdn.mingtu.com.R;
import xdn.mingtu.com.application.MyApplication;
import xdn.mingtu.com.login.bean.PersonBean;
import xdn.mingtu.com.login.presenter.LoginPresenter;
import xdn.mingtu.com.main.view.MainView;
import xdn.mingtu.com.util.MTAUtil;

public class LoginView extends BaseMVPActivity<ILoginView,LoginPresenter> implements ILoginView,View.OnClickListener,CompoundButton.OnCheckedChangeListener {

    private EditText ed_username;
    private EditText ed_password;
    private Button btn_login;
    private LoadingViewUtil loadingViewUtil;
    private Dialog dialog;
    private CheckBox cb_isSavePwd;
    private TextView tv_updateserver;
    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    public void findView() {
        ed_username = (EditText) findViewById(R.id.activity_login_username);
        ed_password = (EditText) findViewById(R.id.activity_login_password);
        btn_login = (Button) findViewById(R.id.activity_login_btn);
        tv_updateserver = (TextView) findViewById(R.id.activity_login_config);
        cb_isSavePwd = (CheckBox) findViewById(R.id.activity_login_isSavePsd);

    }

    @Override
    public void init() {
        MyApplication.startMTA();
        btn_login.setOnClickListener(this);
        loadingViewUtil = LoadingViewUtil.getInstance();
        tv_updateserver.setOnClickListener(this);
        // Created once here and reused by showProgress and closeProgress for every login attempt.
        dialog = loadingViewUtil.createLoadingDialog(this, "登录中");
        // First-run defaults are an empty username and false for isSavePwd; the casts expect these
        // keys to hold a String and a Boolean.
        ed_username.setText((String) SharedPreferencesUtil.getInstance(this).getData("username",""));
        cb_isSavePwd.setChecked((Boolean) SharedPreferencesUtil.getInstance(this).getData("isSavePwd",false));
        // The listener is attached after setChecked, so restoring the saved state does not write
        // it back.
        cb_isSavePwd.setOnCheckedChangeListener(this);
        // Runs after the dialog is created, because login calls showProgress, which shows that
        // dialog.
        directLogin();
    }

    @Override
    public Context getmContext() {
        return this;
    }

    @Override
    public void showProgress() {
        loadingViewUtil.showDialog(dialog);
    }

    @Override
    public void closeProgress() {
        loadingViewUtil.dismissDialog(dialog);
    }

    @Override
    public void showList(BaseAdapter adapter) {

    }

    @Override
    public void showList(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_login_btn:
                String username = ed_username.getText().toString();
                String password = ed_password.getText().toString();
                // Only empty text is rejected; whitespace-only input is still sent.
                if (username.equals("")) {
                    showToast("请输入您的用户名");
                } else if (password.equals("")) {
                    showToast("请输入您的密码");
                } else {
                    HashMap<String, String> maps = new HashMap<>();
                    maps.put("username", username);
                    maps.put("password", password);
                    getmPresenter().login(maps);

                    Properties properties =new Properties();
                    // The analytics event carries a fixed username property, not the typed value.
                    properties.setProperty("username","测试人员");
                    MTAUtil.getInstance().MATClickStatistics(this,"login",properties);

                }
                break;
            case R.id.activity_login_config:
                Intent intent = new Intent(this, UpdateServerActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void toMain(PersonBean personBean) {
        Intent intent = new Intent(this, MainView.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("PersonBean", personBean);
        intent.putExtras(bundle);
        startActivity(intent);
        // finish removes the login screen from the back stack, so going back from the main screen
        // does not return here.
        finish();
    }

    @Override
    public void clearPassword() {
        if(ed_password != null){
            ed_password.setText("");
        }

    }

    @Override
    public void saveLoginInfo() {
        SharedPreferencesUtil.getInstance(this).saveData("username",ed_username.getText().toString());
        // The password is kept only while the checkbox is checked; otherwise an empty string is
        // stored, which makes directLogin skip auto-login on the next start. The field still holds
        // the typed text, because the model alters only its map.
        SharedPreferencesUtil.getInstance(this).saveData("password",cb_isSavePwd.isChecked() ? ed_password.getText().toString() : "");
    }

    @Override
    public void directLogin() {
        String password = (String) SharedPreferencesUtil.getInstance(this).getData("password","");
        String username = (String) SharedPreferencesUtil.getInstance(this).getData("username","");
        // Both stored values must be non-empty and isSavePwd must be true. If a password is stored
        // but the box was unchecked afterwards, no auto-login happens.
        if(!username.equals("") && !password.equals("")) {
            if ((Boolean) SharedPreferencesUtil.getInstance(this).getData("isSavePwd", false)) {
                // The saved password is put back into the field, so saveLoginInfo after a
                // successful login writes it again.
                ed_password.setText(password);
                HashMap<String,String > maps = new HashMap<>();
                maps.put("username",username);
                maps.put("password",password);
                getmPresenter().login(maps);

                Properties properties =new Properties();
                properties.setProperty("username","测试人员");
                MTAUtil.getInstance().MATClickStatistics(this,"login",properties);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The loading dialog is dismissed whenever the activity leaves the foreground, even while
        // a request is still pending.
        if (dialog != null) {
            loadingViewUtil.dismissDialog(dialog);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dialog = null;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each toggle is saved at once; the value gates directLogin at the next start, and the
        // checkbox state decides whether saveLoginInfo keeps the password.
        SharedPreferencesUtil.getInstance(this).saveData("isSavePwd",isChecked);
    }
}
