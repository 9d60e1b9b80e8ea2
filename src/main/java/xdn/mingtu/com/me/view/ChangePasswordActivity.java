/*
 * Lets the user change their password. Once the input checks pass, it shows a loading dialog and
 * requests a salt for the stored username. It then hashes the old and new passwords with that salt
 * through ShiroUtils.sha256 and posts both hashes with the login token. The dialog is dismissed in
 * the success, server-error, JSON-parsing and network-failure branches of both requests, and a
 * successful change closes the activity.
 */
package xdn.mingtu.com.me.view;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.wusy.wusylibrary.base.BaseActivity;
import com.wusy.wusylibrary.util.LoadingViewUtil;
import com.wusy.wusylibrary.util.OkHttpUtil;
import com.wusy.wusylibrary.util.SharedPreferencesUtil;
import com.wusy.wusylibrary.view.TitleView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import xdn.mingtu.com.R;
import xdn.mingtu.com.config.RequestUrl;
import xdn.mingtu.com.util.ShiroUtils;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    private TitleView titleView;
    private EditText et_old, et_new, et_sure;
    private Button btn_sure;
    private Dialog dialog;
    private RequestUrl requestUrl;
    private OkHttpUtil okHttpUtil;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private LoadingViewUtil loadingViewUtil;

    @Override
    public int getContentViewId() {
        return R.layout.activity_updatapassword;
    }

    @Override
    public void findView() {
        titleView = (TitleView) findViewById(R.id.titleview);
        et_old = (EditText) findViewById(R.id.activity_oldpassword);
        et_new = (EditText) findViewById(R.id.activity_newpassword);
        et_sure = (EditText) findViewById(R.id.activity_surepassword);
        btn_sure = (Button) findViewById(R.id.activity_btn_sure);
    }

    @Override
    public void init() {
        titleView.setTitle("修改密码").showBackButton(true, this).build();
        btn_sure.setOnClickListener(this);
        okHttpUtil = OkHttpUtil.getInstance();
        requestUrl = RequestUrl.getInstance();
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this);
        loadingViewUtil = LoadingViewUtil.getInstance();
        // The dialog is created once here, and showLoadDialog and cancelLoadDialog reuse it for
        // every attempt.
        dialog = loadingViewUtil.createLoadingDialog(this, "密码修改中");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_btn_sure:
                changePassword();
                break;
        }
    }

    private void changePassword() {
        String str_old = et_old.getText().toString();
        String str_new = et_new.getText().toString();
        String str_sure = et_sure.getText().toString();
        // The checks run in order: blank new password, then a mismatch with the confirmation, then
        // length. A blank or mismatched entry clears both new-password fields, while a short one
        // keeps them.
        if (str_new.trim().isEmpty()) {
            showToast("密码不能为空");
            et_sure.setText("");
            et_new.setText("");
        } else if (!str_new.equals(str_sure)) {
            showToast("两次密码输入不一致");
            et_sure.setText("");
            et_new.setText("");
        } else if(str_new.length()<6){
            showToast("密码最少6位数");
        } else {
            showLoadDialog();
            final Map<String, String> map = new HashMap<>();
            // The same map carries the username to the salt request and then, with the hashes
            // added, to the password update. It is final so the anonymous callback can use it.
            map.put("username", (String) SharedPreferencesUtil.getInstance(this).getData("username", ""));
            // Fetch the salt first, then send both passwords hashed with it
            okHttpUtil.asynPost(requestUrl.getLoginKeyUrl(), map, new OkHttpUtil.ResultCallBack() {
                @Override
                public void successListener(Call call, String responseStr) {
                    try {
                        JSONObject jo_response = new JSONObject(responseStr);
                        // Only code 0 yields a salt. Any other code goes to the else branch, which
                        // shows the server's msg.
                        if (jo_response.getInt("code") == 0) {
                            String salt =jo_response.getString("salt");
                            // Both passwords use the salt from this response. The plain strings
                            // were captured at click time, so edits made while waiting are not
                            // sent.
                            String password_old= ShiroUtils.sha256(str_old,salt);
                            String password_new=ShiroUtils.sha256(str_new,salt);
                            map.put("oldPass", password_old);
                            map.put("newPass", password_new);
                            // Unlike the salt request, this request also sends the stored token,
                            // plus the activity itself.
                            okHttpUtil.asynPost(requestUrl.getUpdatePasswordURL(), ChangePasswordActivity.this, (String) sharedPreferencesUtil.getData("token", ""), map, new OkHttpUtil.ResultCallBack() {
                                @Override
                                public void successListener(Call call, String responseStr) {
                                    try {
                                        JSONObject jo = new JSONObject(responseStr);
                                        int code = jo.getInt("code");
                                        String msg = jo.getString("msg");
                                        // On code 0 the activity finishes. Otherwise the server's
                                        // msg is shown, and the fields keep their text so the user
                                        // can retry.
                                        if (code == 0) {
                                            showToast("密码修改成功");
                                            finish();
                                        } else {
                                            showToast(msg);
                                        }
                                        cancelLoadDialog();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        cancelLoadDialog();
                                    }

                                }

                                @Override
                                public void failListener(Call call, IOException e) {
                                    cancelLoadDialog();
                                    showToast("密码修改失败---" + e.getLocalizedMessage());
                                }
                            });
                        } else {
                            showToast("参数构建错误---"+jo_response.getString("msg"));
                            cancelLoadDialog();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        cancelLoadDialog();
                    }


                }

                @Override
                public void failListener(Call call, IOException e) {
                    // A network failure on the salt request dismisses the dialog without showing a
                    // message.
                    cancelLoadDialog();
                }
            });

        }
    }

    private void showLoadDialog() {
        loadingViewUtil.showDialog(dialog);
    }

    private void cancelLoadDialog() {
        loadingViewUtil.dismissDialog(dialog);
    }
}
