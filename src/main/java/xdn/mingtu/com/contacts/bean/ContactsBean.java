/*
 * Holds one contact name, set in the constructor and exposed only through a getter.
 */
package xdn.mingtu.com.contacts.bean;

/**
 * 普通联系人（按拼音首字母分组显示）
 */
public class ContactsBean {
    private String name;

    public ContactsBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
