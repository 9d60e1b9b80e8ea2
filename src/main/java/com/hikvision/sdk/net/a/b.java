package com.hikvision.sdk.net.a;

import com.loopj.android.http.AsyncHttpClient;

/**
 * 平台HTTP请求（单例）
 */
public class b {

    private static volatile b INSTANCE = null;

    private AsyncHttpClient client = new AsyncHttpClient();

    private b() {
    }

    public static b a() {
        if (INSTANCE == null) {
            synchronized (b.class) {
                if (INSTANCE == null) {
                    INSTANCE = new b();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * GET请求，url已带参数
     */
    public void a(String url, c handler) {
        client.get(url, handler);
    }
}
