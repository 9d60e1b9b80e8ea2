/*
 * Response shape for the first contacts level: a result code and a list of departments, each with
 * an image, a name and an id.
 */
package xdn.mingtu.com.contacts.bean;

import java.util.List;

/**
 * 通讯录1级列表（部门）
 */
public class ContactsOneLevelBean {
    private int code;
    private List<ContactsOneLevelListBean> list;

    public int getCode() {
        return code;
    }

    public List<ContactsOneLevelListBean> getList() {
        return list;
    }

    /**
     * Department entry. The fragment puts its id and name into the "id" and "title" extras to open
     * the second level.
     */
    public static class ContactsOneLevelListBean {
        private String img;
        private String name;
        private int id;

        public ContactsOneLevelListBean(String img, String name, int id) {
            this.img = img;
            this.name = name;
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }
    }
}
