/*
 * Holds one page of the message list response: a result code and message, the server's total
 * message count and this page's entries. MessageModle compares total with the size of its
 * accumulated list to decide whether another page can be loaded.
 */
package xdn.mingtu.com.message.bean;

import java.util.List;

/**
 * 资讯消息列表（分页）
 */
public class MessageBean {
    private int code;
    private String msg;
    private int total;
    private List<ListBean> list;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One message entry. read is false for unread messages, and MessageAdapter shows those with a
     * red dot.
     */
    public static class ListBean {
        private String type;
        private String title;
        private String date;
        private boolean read;

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }

        public boolean isRead() {
            return read;
        }
    }
}
