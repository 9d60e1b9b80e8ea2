/*
 * Builds the four bottom navigation tabs of the main screen, each pairing a title, two icons, a
 * new fragment and a click callback. getInstance hands out one shared instance, and each call to
 * getBottomSelectData replaces the stored list with fresh beans and fragments. The service tab
 * loads a web page whose URL carries the saved token, and the personal tab gets the logged-in
 * person as a fragment argument. A static refresh-listener slot is also held here.
 */
package xdn.mingtu.com.main.modle;

import android.content.Context;
import android.os.Bundle;

import com.wusy.wusylibrary.util.SharedPreferencesUtil;
import com.wusy.wusylibrary.view.bottomSelect.BottomSelectBean;
import com.wusy.wusylibrary.view.bottomSelect.BottomSelectView;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import xdn.mingtu.com.R;
import xdn.mingtu.com.config.RequestUrl;
import xdn.mingtu.com.contacts.view.ContacetsGovFragmentView;
import xdn.mingtu.com.login.bean.PersonBean;
import xdn.mingtu.com.me.view.MeView;
import xdn.mingtu.com.message.view.MessageView;
import xdn.mingtu.com.util.MTAUtil;
import xdn.mingtu.com.webview.x5Web.X5Fragement;

public class MainDataUtil {
    /**
     * Context used to read the saved token and to record click statistics; it comes from the first
     * getInstance call.
     */
    private Context mC;
    private List<BottomSelectBean> bottomSelectBeanList;
    private static MainDataUtil mainDataUtil;

    public MainDataUtil(Context context) {
        this.mC = context;
    }

    /**
     * Creates the shared instance lazily; later calls ignore their context argument and return the
     * first one. Synchronized so two threads cannot each create an instance.
     */
    public synchronized static MainDataUtil getInstance(Context context){
        if(mainDataUtil == null){
            mainDataUtil = new MainDataUtil(context);
        }
        return mainDataUtil;
    }




    public List<BottomSelectBean> getBottomSelectData(PersonBean personBean) {
        // Each call makes a new list, so lists handed out earlier are not changed.
        bottomSelectBeanList = new ArrayList<>();
        BottomSelectBean message = new BottomSelectBean();
        message.setSelect(false);
        message.setTitle("消息");
        message.setNormalIcon(R.mipmap.main_message_normal);
        message.setSelectIcon(R.mipmap.main_message_select);
        message.setFragment(new MessageView());
        message.setListener(new BottomSelectView.BottomSelectViewClickListener() {
            @Override
            public void clickListener() {

            }
        });

        MeView meFragment=new MeView();
        Bundle meBundle=new Bundle();
        // The personal fragment reads the person from its arguments under the key "PersonBean".
        meBundle.putParcelable("PersonBean",personBean);
        meFragment.setArguments(meBundle);
        BottomSelectBean me = new BottomSelectBean();
        me.setSelect(false);
        me.setTitle("我的");
        me.setNormalIcon(R.mipmap.main_me_normal);
        me.setSelectIcon(R.mipmap.main_me_select);
        me.setFragment(meFragment);

        me.setListener(new BottomSelectView.BottomSelectViewClickListener() {
            @Override
            public void clickListener() {
                // Records a click statistics event named "me" with no extra properties.
                MTAUtil.getInstance().MATClickStatistics(mC,"me",new Properties());
            }
        });

        BottomSelectBean contacts = new BottomSelectBean();
        contacts.setSelect(false);
        contacts.setTitle("通讯录");
        contacts.setNormalIcon(R.mipmap.main_contacts_normal);
        contacts.setSelectIcon(R.mipmap.main_contacts_select);
        contacts.setFragment(new ContacetsGovFragmentView());
        contacts.setListener(new BottomSelectView.BottomSelectViewClickListener() {
            @Override
            public void clickListener() {
                MTAUtil.getInstance().MATClickStatistics(mC,"contacts",new Properties());
            }
        });

        X5Fragement contentFragment=new X5Fragement();
        Bundle contentBundle = new Bundle();
        // The token is read from shared preferences when the tabs are built, so the page URL holds
        // whatever token was saved at that moment.
        contentBundle.putString("url", RequestUrl.getInstance().getContentH5PageURL((String) SharedPreferencesUtil.getInstance(mC).getData("token","")));
        contentFragment.setArguments(contentBundle);
        //内容、资讯
        BottomSelectBean content = new BottomSelectBean();
        // This is the only tab built with select set to true.
        content.setSelect(true);
        content.setTitle("服务");
        content.setNormalIcon(R.mipmap.main_content_normal);
        content.setSelectIcon(R.mipmap.main_content_select);
        content.setFragment(contentFragment);
        content.setListener(new BottomSelectView.BottomSelectViewClickListener() {
            @Override
            public void clickListener() {

            }
        });
        // List order is service, messages, contacts, personal, so the selected tab comes first.
        bottomSelectBeanList.add(content);
        bottomSelectBeanList.add(message);
        bottomSelectBeanList.add(contacts);
        bottomSelectBeanList.add(me);
        return bottomSelectBeanList;
    }

    /**
     * Static slot for a refresh listener, shared by all instances and replaced by each
     * setOnFresListener call.
     */
    public static OnFresListener onFresListener;

    public static void setOnFresListener( OnFresListener successListener){
        onFresListener= successListener;
    }
}
