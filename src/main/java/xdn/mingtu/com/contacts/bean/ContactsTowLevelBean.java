/*
 * Response shape for the second contacts level: a result code and a list of units. Each unit has
 * an id, a name, an image and a nested user with name, position, mobile, phone and email. No
 * constructor or setter assigns any of these fields, so they keep their default values unless they
 * are set by reflection.
 */
package xdn.mingtu.com.contacts.bean;

import java.util.List;

/**
 * 通讯录2级列表（type为"1"时：单位及其负责人）
 */
public class ContactsTowLevelBean {
    private int code;
    private List<ListBean> list;

    public int getCode() {
        return code;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Unit row. In ContacetsGovActivity, a tap on one of these opens another ContacetsGovActivity
     * with this row's id and name.
     */
    public static class ListBean {
        private int id;
        private String name;
        private String img;
        /**
         * Nothing here assigns user, so readers must allow it to be null.
         */
        private UserBean user;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public UserBean getUser() {
            return user;
        }

        /**
         * 单位负责人
         */
        public static class UserBean {
            private String name;
            private String position;
            private String mobile;
            private String phone;
            private String email;

            public String getName() {
                return name;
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
}
