/*
 * Default connection settings. RequestUrl falls back to IP and IPPORT when no host or port is
 * stored, and uses YM and YMIPPORT when the stored gtym value is "gtym".
 */
package xdn.mingtu.com.config;

public class RequestConfig {

    //        外网IP
    public static final String IP = "app-server.example";
    public static final String HIIP = "203.0.113.6:8443";
    public static final String HIUSER = "manage";
    public static final String HIPASSWORD = "YOUR_PASSWORD";
    public static final String IPPORT = "9196";
    //    游牧端IP
    public static final String YM = "app-server.example";
    public static final String YMIPPORT = "9196";

    public static final boolean Test = true;
}
