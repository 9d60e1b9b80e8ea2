/*
 * Holds a version check result as read-only fields: a result code, vcode, a download url and a
 * must-update flag. The class has no setters.
 */
package xdn.mingtu.com.main.bean;

/**
 * 版本检测结果
 */
public class AppVersion {
    private int code;
    private int vcode;
    private String url;
    private boolean mustUpdate;

    public int getCode() {
        return code;
    }

    public int getVcode() {
        return vcode;
    }

    public String getUrl() {
        return url;
    }

    public boolean isMustUpdate() {
        return mustUpdate;
    }
}
