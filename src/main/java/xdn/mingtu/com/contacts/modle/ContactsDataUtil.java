/*
 * Singleton holding contacts data that is built locally instead of loaded from the server. The
 * first-level list is a fixed set of eight categories, built on the first request and then reused.
 * The test contact list is rebuilt on every call and sorted by the pinyin of each name through
 * PinYinUtils. All lists live on the single instance, so every caller of getInstance shares them.
 */
package xdn.mingtu.com.contacts.modle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import xdn.mingtu.com.contacts.bean.ContactsBean;
import xdn.mingtu.com.contacts.bean.ContactsOneLevelBean;
import xdn.mingtu.com.contacts.bean.ContactsTowLevelBean;
import xdn.mingtu.com.contacts.utils.PinYinUtils;

public class ContactsDataUtil {

    private static ContactsDataUtil mainDataUtil;
    private List<ContactsOneLevelBean.ContactsOneLevelListBean> firstList;
    private List<ContactsTowLevelBean> secondList;
    private List<ContactsBean> testList;

    private ContactsDataUtil() {
    }

    /**
     * Synchronized lazy creation, so concurrent first callers still receive the same instance.
     */
    public synchronized static ContactsDataUtil getInstance() {
        if (mainDataUtil == null) {
            mainDataUtil = new ContactsDataUtil();
        }
        return mainDataUtil;
    }

    /**
     * Built on the first call and cached; later calls return the same list object, so a caller's
     * changes to it are seen by everyone after.
     */
    public List<ContactsOneLevelBean.ContactsOneLevelListBean> getFirstList() {
        if (firstList == null) {
            firstList = new ArrayList<>();
            // Each entry gets an empty string first, then its label, then a number from 0 to 7
            // that matches its position in the list.
            firstList.add(new ContactsOneLevelBean.ContactsOneLevelListBean("", "市领导",0));
            firstList.add(new ContactsOneLevelBean.ContactsOneLevelListBean("", "市直部门单位",1));
            firstList.add(new ContactsOneLevelBean.ContactsOneLevelListBean("", "县市区",2));
            firstList.add(new ContactsOneLevelBean.ContactsOneLevelListBean("", "园区",3));
            firstList.add(new ContactsOneLevelBean.ContactsOneLevelListBean("", "十大产业专班",4));
            firstList.add(new ContactsOneLevelBean.ContactsOneLevelListBean("", "五大支撑专班",5));
            firstList.add(new ContactsOneLevelBean.ContactsOneLevelListBean("", "产业、推进专班",6));
            firstList.add(new ContactsOneLevelBean.ContactsOneLevelListBean("", "网站、督导平台服务",7));
        }
        return firstList;
    }

    public List<ContactsTowLevelBean> getSecondList() {
        return secondList;
    }

    public List<ContactsBean> getContactsTestData() {

        // Unlike getFirstList, this makes a new list on every call, so a list returned earlier is
        // not changed by later calls.
        testList = new ArrayList<>();
        testList.add(new ContactsBean("Dave"));
        testList.add(new ContactsBean("张晓飞"));
        testList.add(new ContactsBean("杨光福"));
        testList.add(new ContactsBean("阿钟"));
        testList.add(new ContactsBean("胡继群"));
        testList.add(new ContactsBean("徐歌阳"));
        testList.add(new ContactsBean("钟泽兴"));
        testList.add(new ContactsBean("宋某人"));
        testList.add(new ContactsBean("刘某人"));
        testList.add(new ContactsBean("Tony"));
        testList.add(new ContactsBean("老刘"));
        testList.add(new ContactsBean("隔壁老王"));
        testList.add(new ContactsBean("安传鑫"));
        testList.add(new ContactsBean("温松"));
        testList.add(new ContactsBean("成龙"));
        testList.add(new ContactsBean("那英"));
        testList.add(new ContactsBean("刘甫"));
        testList.add(new ContactsBean("沙宝亮"));
        testList.add(new ContactsBean("张猛"));
        testList.add(new ContactsBean("张大爷"));
        testList.add(new ContactsBean("张哥"));
        testList.add(new ContactsBean("张娃子"));
        testList.add(new ContactsBean("樟脑丸"));
        testList.add(new ContactsBean("吴亮"));
        testList.add(new ContactsBean("Tom"));
        testList.add(new ContactsBean("阿三"));
        testList.add(new ContactsBean("肖奈"));
        testList.add(new ContactsBean("贝微微"));
        testList.add(new ContactsBean("赵二喜"));
        testList.add(new ContactsBean("曹光"));
        testList.add(new ContactsBean("姜宇航"));
        // The second half repeats the first 31 names in the same order, giving 62 entries with
        // each name appearing twice.
        testList.add(new ContactsBean("Dave"));
        testList.add(new ContactsBean("张晓飞"));
        testList.add(new ContactsBean("杨光福"));
        testList.add(new ContactsBean("阿钟"));
        testList.add(new ContactsBean("胡继群"));
        testList.add(new ContactsBean("徐歌阳"));
        testList.add(new ContactsBean("钟泽兴"));
        testList.add(new ContactsBean("宋某人"));
        testList.add(new ContactsBean("刘某人"));
        testList.add(new ContactsBean("Tony"));
        testList.add(new ContactsBean("老刘"));
        testList.add(new ContactsBean("隔壁老王"));
        testList.add(new ContactsBean("安传鑫"));
        testList.add(new ContactsBean("温松"));
        testList.add(new ContactsBean("成龙"));
        testList.add(new ContactsBean("那英"));
        testList.add(new ContactsBean("刘甫"));
        testList.add(new ContactsBean("沙宝亮"));
        testList.add(new ContactsBean("张猛"));
        testList.add(new ContactsBean("张大爷"));
        testList.add(new ContactsBean("张哥"));
        testList.add(new ContactsBean("张娃子"));
        testList.add(new ContactsBean("樟脑丸"));
        testList.add(new ContactsBean("吴亮"));
        testList.add(new ContactsBean("Tom"));
        testList.add(new ContactsBean("阿三"));
        testList.add(new ContactsBean("肖奈"));
        testList.add(new ContactsBean("贝微微"));
        testList.add(new ContactsBean("赵二喜"));
        testList.add(new ContactsBean("曹光"));
        testList.add(new ContactsBean("姜宇航"));
        // The sort works in place; the assignment keeps the same list object.
        testList = sortByHeadWord(testList);
        return testList;
    }

    /**
     * 根据姓氏排序
     */

    private List<ContactsBean> sortByHeadWord(List list) {
        Collections.sort(list, new Comparator<ContactsBean>() {
            @Override
            public int compare(ContactsBean lhs, ContactsBean rhs) {
                return PinYinUtils.getPinyin(lhs.getName()).compareTo(PinYinUtils.getPinyin(rhs.getName()));
            }
        });
        return list;
    }
}
