/*
 * Read-only holder for a welcome-page response's integer code and message text.
 */
package xdn.mingtu.com.welcome.bean;

/**
 * 欢迎页请求结果
 */
public class WelcomeBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
