/*
 * A login form for the video platform, prefilled from RequestConfig. A tap on the login button
 * checks that no field is empty, shows a loading dialog and calls VMSNetSDK.Login. The SDK
 * callbacks post LOGIN_SUCCESS or LOGIN_FAILED to a Handler, which holds the activity by a weak
 * reference. The Handler dismisses the dialog, then either opens ResourceListActivity with
 * "getRootNode" set to true or shows a failure toast.
 */
package xdn.mingtu.com.hik;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.hikvision.sdk.VMSNetSDK;
import com.hikvision.sdk.consts.HttpConstants;
import com.hikvision.sdk.net.business.OnVMSNetSDKBusiness;
import com.wusy.wusylibrary.base.BaseActivity;
import com.wusy.wusylibrary.view.TitleView;

import java.lang.ref.WeakReference;

import xdn.mingtu.com.R;
import xdn.mingtu.com.config.RequestConfig;

/**
 * 视频平台登录：地址、用户名、密码可改，登录成功后进入资源列表
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These are the message codes posted by the login callbacks.
     */
    public static final int LOGIN_SUCCESS = 1;
    public static final int LOGIN_FAILED = 2;

    private TitleView titleView;
    private EditText et_address, et_username, et_password;
    private Button btn_login;

    private Handler mHandler = null;

    @Override
    public int getContentViewId() {
        return R.layout.ac_hik_login;
    }

    @Override
    public void findView() {
        titleView = (TitleView) findViewById(R.id.titleview);
        et_address = (EditText) findViewById(R.id.et_address);
        et_username = (EditText) findViewById(R.id.et_username);
        et_password = (EditText) findViewById(R.id.et_password);
        btn_login = (Button) findViewById(R.id.btn_login);
    }

    @Override
    public void init() {
        titleView.setTitle("视频监控登录").showBackButton(true, this).build();
        mHandler = new ViewHandler(this);
        // The address field starts as HttpConstants.HTTPS followed by RequestConfig.HIIP, so the
        // user sees the full URL and can edit it.
        et_address.setText(HttpConstants.HTTPS + RequestConfig.HIIP);
        et_username.setText(RequestConfig.HIUSER);
        et_password.setText(RequestConfig.HIPASSWORD);
        btn_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
        }
    }

    private void login() {
        String address = et_address.getText().toString().trim();
        String username = et_username.getText().toString().trim();
        // The password is not trimmed, so leading and trailing spaces are kept. The address and
        // user name are trimmed.
        String password = et_password.getText().toString();
        // If any field is empty, a toast is shown and no request is sent.
        if (StringUtils.isStrEmpty(address) || StringUtils.isStrEmpty(username)
                || StringUtils.isStrEmpty(password)) {
            UIUtils.showToast(this, R.string.hik_login_empty);
            return;
        }
        // The dialog is shown before the request and dismissed in ViewHandler when either result
        // arrives.
        UIUtils.showLoadingProgressDialog(this, R.string.loading_process_tip);
        // The third argument is passed as an empty string. Both results go through mHandler
        // instead of touching the UI here.
        VMSNetSDK.getInstance().Login(username, password, "", address, new OnVMSNetSDKBusiness() {

            @Override
            public void onFailure() {
                mHandler.sendEmptyMessage(LOGIN_FAILED);
            }

            @Override
            public void onSuccess(Object obj) {
                mHandler.sendEmptyMessage(LOGIN_SUCCESS);
            }
        });
    }

    /**
     * A static class with a weak reference, so pending messages do not keep the activity in
     * memory.
     */
    private static class ViewHandler extends Handler {

        private final WeakReference<LoginActivity> mActivity;

        ViewHandler(LoginActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            // activity is used as it is in both branches below.
            LoginActivity activity = mActivity.get();
            // The dialog is dismissed before either branch runs.
            UIUtils.cancelProgressDialog();
            switch (msg.what) {
                case LOGIN_SUCCESS:
                    Intent intent = new Intent(activity, ResourceListActivity.class);
                    // "getRootNode" is set to true for ResourceListActivity to read.
                    intent.putExtra("getRootNode", true);
                    activity.startActivity(intent);
                    break;
                case LOGIN_FAILED:
                    UIUtils.showToast(activity, R.string.hik_login_failed);
                    break;
            }
        }
    }
}
