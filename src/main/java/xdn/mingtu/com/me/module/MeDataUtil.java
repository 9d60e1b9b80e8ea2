/*
 * Builds and caches, in one process-wide instance, the menu entries for the "me" screen: change
 * password, about us, and feedback. Each entry pairs an icon and label with a target activity, an
 * optional Bundle of extras, and a click listener that records a statistics event. The list is
 * built on the first getData call, and every later call returns that same list object.
 */
package xdn.mingtu.com.me.module;

import android.os.Bundle;

import com.wusy.wusylibrary.util.ButtonUtils;
import com.wusy.wusylibrary.view.moduleComponents.ModuleViewAdapter;
import com.wusy.wusylibrary.view.moduleComponents.ModuleViewBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import xdn.mingtu.com.R;
import xdn.mingtu.com.application.MyApplication;
import xdn.mingtu.com.config.RequestUrl;
import xdn.mingtu.com.login.bean.PersonBean;
import xdn.mingtu.com.me.view.AboutActivity;
import xdn.mingtu.com.me.view.ChangePasswordActivity;
import xdn.mingtu.com.util.MTAUtil;
import xdn.mingtu.com.webview.WebViewActivity;

public class MeDataUtil {
    private static MeDataUtil meDataUtil;
    /**
     * Built on the first getData call and reused afterwards, so only the PersonBean passed on that
     * first call ever reaches the feedback URL.
     */
    private List<ModuleViewBean> list;

    private MeDataUtil() {

    }

    /**
     * Synchronized so two threads racing on the first call cannot each create their own instance
     * with a separate cached list.
     */
    public static synchronized MeDataUtil getInstance() {
        if (meDataUtil == null) {
            meDataUtil = new MeDataUtil();
        }
        return meDataUtil;
    }

    public List<ModuleViewBean> getData(PersonBean personBean) {
        if (list == null) {
            list = new ArrayList<>();
            list.add(new ModuleViewBean(R.mipmap.me_icon_changepassword, "修改密码", "", ChangePasswordActivity.class, null, new ModuleViewAdapter.OnModuleViewItemClickListener() {
                @Override
                public void itemClick() {
                    // The statistics event is sent only when the double-click guard lets this
                    // click through, so rapid repeated taps are counted once.
                    if (ButtonUtils.noFastDoubleClick()) {
                        MTAUtil.getInstance().MATClickStatistics(MyApplication.getContextObject(), "changePassword", new Properties());
                    }
                }
            }));
            list.add(new ModuleViewBean(R.mipmap.me_icon_about, "关于我们", "", AboutActivity.class, null, new ModuleViewAdapter.OnModuleViewItemClickListener() {
                @Override
                public void itemClick() {
                    if (ButtonUtils.noFastDoubleClick()) {
                        MTAUtil.getInstance().MATClickStatistics(MyApplication.getContextObject(), "about", new Properties());
                    }
                }
            }));
            Bundle feedbackBundle = new Bundle();
            // personBean must be non-null on the first call because its username is read here;
            // later calls skip this block, so the URL keeps that first username even if another
            // user is passed.
            feedbackBundle.putString("url", RequestUrl.getInstance().getFeedBackPageURL("feedback_user", "", personBean.getUsername()));
            feedbackBundle.putString("title", "意见反馈");
            list.add(new ModuleViewBean(R.mipmap.me_icon_feedback, "意见反馈", "", WebViewActivity.class, feedbackBundle, new ModuleViewAdapter.OnModuleViewItemClickListener() {
                @Override
                public void itemClick() {
                    if (ButtonUtils.noFastDoubleClick()) {
                        MTAUtil.getInstance().MATClickStatistics(MyApplication.getContextObject(), "feedBack", new Properties());
                    }
                }
            }));
        }
        return list;
    }
}
