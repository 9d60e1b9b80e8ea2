/*
 * Settings screen for the server host and port, which are stored as SharedPreferences keys "ip"
 * and "port", plus a checkbox stored under "gtym". init fills the fields from the stored values,
 * falling back to the same defaults shown in the two label views. The OK button saves both fields
 * and closes the screen. The checkbox is written on every click, independent of the OK button.
 */
package xdn.mingtu.com.login.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.wusy.wusylibrary.base.BaseActivity;
import com.wusy.wusylibrary.util.SharedPreferencesUtil;
import com.wusy.wusylibrary.view.TitleView;

import xdn.mingtu.com.R;

public class UpdateServerActivity extends BaseActivity implements View.OnClickListener {

    private EditText ed_ip;
    private EditText ed_port;
    private Button btn_ok;
    private TitleView titleView;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private CheckBox cb_isrmUrl;
    TextView ymip;
    TextView ymdk;
    @Override
    public int getContentViewId() {
        return R.layout.activity_updateserver;
    }

    @Override
    public void findView() {
        titleView = (TitleView) findViewById(R.id.titleview);
        ed_ip = (EditText) findViewById(R.id.ed_ip);
        ed_port = (EditText) findViewById(R.id.ed_port);
        btn_ok = (Button) findViewById(R.id.btn_updateserver);
        cb_isrmUrl = (CheckBox) findViewById(R.id.cb_isrmUrl);
        ymip = (TextView) findViewById(R.id.ymip);
        ymdk = (TextView) findViewById(R.id.ymdk);
		ymip.setText("域名地址:app.server.example");

		ymdk.setText("域名端口:9196");
    }

    @Override
    public void init() {
        titleView.setTitle("服务配置").showBackButton(true, this).build();
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this);

		// The defaults apply only when nothing has been saved yet, and they match the label texts
		// set in findView.
		String ip = (String) sharedPreferencesUtil.getData("ip","app.server.example");
		String port = (String) sharedPreferencesUtil.getData("port","9196");
        ed_ip.setText(ip);
        ed_port.setText(""+port);
        btn_ok.setOnClickListener(this);
        // Checked only when the stored value equals the string "gtym"; the empty default leaves
        // the box unchecked.
        if(sharedPreferencesUtil.getData("gtym","").equals("gtym")){
            cb_isrmUrl.setChecked(true);
        }else {
            cb_isrmUrl.setChecked(false);
        }
        // A click listener is used rather than a checked-change listener, so the setChecked call
        // above writes nothing. Each user click stores "gtym" or an empty string.
        cb_isrmUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cb_isrmUrl.isChecked()){
                    sharedPreferencesUtil.saveData("gtym","gtym");
                }else {
                    sharedPreferencesUtil.saveData("gtym","");
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_updateserver:
                String ip = ed_ip.getText().toString();
                String port = ed_port.getText().toString();
                // Saves only when both fields are non-empty; otherwise the stored values stay
                // unchanged. The port is kept as text without parsing, and the screen closes in
                // either case.
                if (!ip.equals("") && !port.equals("")) {
                    sharedPreferencesUtil.saveData("ip", ip);
                    sharedPreferencesUtil.saveData("port", port);
                }
                finish();
                break;
        }
    }

}
