/*
 * Response shape for the third contacts level: a result code and a list of people, each with name,
 * image, position, mobile, phone and email. The fields are read-only and have no constructor or
 * setter.
 */
package xdn.mingtu.com.contacts.bean;

import java.util.List;

/**
 * 通讯录3级列表（人员）
 */
public class ContactsTrdLevelBean {
    private int code;
    private List<ListBean> list;

    public int getCode() {
        return code;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Person row. Its fields default to null unless they are filled by reflection.
     */
    public static class ListBean {
        private String name;
        private String img;
        private String position;
        private String mobile;
        private String phone;
        private String email;

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getPosition() {
            return position;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }
    }
}
