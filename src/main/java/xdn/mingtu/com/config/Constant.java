/*
 * Shared constants: handler message codes for request results, refresh versus load-more modes,
 * camera and album request codes, and storage paths.
 */
package xdn.mingtu.com.config;

import android.os.Environment;

public class Constant {

    public static final String PRE = "protocol://android";
    /**
     * 请求网络标识
     */
    public final static int REQUEST_SUCCESS = 1;
    /**
     * These are the `what` values that ContactsModle posts to its Handler.
     */
    public final static int REQUEST_ERROR = 2;

    /**
     * 筛选
     */
    public final static int REFEASH_LIST = 1;
    public final static int LOADMORE_LSIT = 2;
    public final static String INTENT_REFEASH_MESSAGE = "INTENTREFEASHMESSAGE";

    public final static String TESTURL = "http://www.baidu.com";

    /**
     * 相机请求标识
     */
    public final static int CAMEARCODE = 1;
    /**
     * 相册请求标识
     */
    public final static int ALBUMCODE = 2;
    /**
     * 缓存文件
     */
    public final static String FILEDIR = Environment.getExternalStorageDirectory()+"/gtsdmh/";
    /**
     * These paths are built once, when the class loads, from the external storage directory at
     * that moment.
     */
    public final static String FILEDIRDATA = Environment.getExternalStorageDirectory()+"/gtworkgt/";
    /**
     * apk下载存放路径
     */
    public final static String APPPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/update/";
}
