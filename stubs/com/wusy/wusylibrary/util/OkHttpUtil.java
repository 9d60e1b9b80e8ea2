// Replaces the unavailable com.wusy.wusylibrary library: HTTP requests through okhttp3.
package com.wusy.wusylibrary.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One OkHttpClient for the app. Requests run in the background; ResultCallBack and
 * OnDownloadListener are called on the main thread. A token goes in the "token" header.
 */
public class OkHttpUtil {
    private static OkHttpUtil okHttpUtil;
    private OkHttpClient client;

    private OkHttpUtil() {
        client = new OkHttpClient();
    }

    public static synchronized OkHttpUtil getInstance() {
        if (okHttpUtil == null) {
            okHttpUtil = new OkHttpUtil();
        }
        return okHttpUtil;
    }

    /** Answer of a request: the body text on success (HTTP 2xx), the error otherwise. */
    public interface ResultCallBack {
        void successListener(Call call, String responseStr);

        void failListener(Call call, IOException e);
    }

    /** Course of a download: progress in percent, the saved file, or the error text. */
    public interface OnDownloadListener {
        void onDownloadSuccess(File downfile, File file, String fileId);

        void onDownloading(int progress, File file, String fileId);

        void onDownloadFailed(String error, String fileId);
    }

    private static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** GET with the token header. */
    public void asynGet(String url, String token, ResultCallBack callBack) {
        send(url, token, null, callBack);
    }

    /** POST of the params as a form, without token. */
    public void asynPost(String url, Map<String, String> params, ResultCallBack callBack) {
        asynPost(url, (String) null, params, callBack);
    }

    /** POST of the params as a form, with the token header. */
    public void asynPost(String url, String token, Map<String, String> params, ResultCallBack callBack) {
        send(url, token, formBody(params), callBack);
    }

    /** As asynPost(url, token, params, callBack), sent for the screen context. */
    public void asynPost(String url, Context context, String token, Map<String, String> params, ResultCallBack callBack) {
        asynPost(url, token, params, callBack);
    }

    /** POST as multipart form: the params as fields, each file as a "file" part. */
    public void upLoadFile(String url, List<File> files, Map<String, String> params, ResultCallBack callBack) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        if (files != null) {
            for (File file : files) {
                builder.addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse(mimeType(file)), file));
            }
        }
        send(url, null, builder.build(), callBack);
    }

    /**
     * Downloads url into saveDir/fileName (the last part of the url when fileName is null),
     * reporting each new percent while it runs.
     */
    public void download(final String url, final String saveDir, final String fileName, final String fileId,
                         final OnDownloadListener listener) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadFailed("下载地址无效---" + url, fileId);
                }
            });
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDownloadFailed(String.valueOf(e.getLocalizedMessage()), fileId);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                String name = fileName != null ? fileName : Uri.parse(url).getLastPathSegment();
                final File file = new File(saveDir, name);
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("下载失败---" + response.code());
                    }
                    File dir = new File(saveDir);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    ResponseBody body = response.body();
                    long total = body.contentLength();
                    long sum = 0;
                    int lastProgress = -1;
                    InputStream is = body.byteStream();
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        byte[] buf = new byte[8192];
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            if (total > 0) {
                                final int progress = (int) (sum * 100 / total);
                                if (progress != lastProgress && progress < 100) {
                                    lastProgress = progress;
                                    runOnMain(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onDownloading(progress, file, fileId);
                                        }
                                    });
                                }
                            }
                        }
                        fos.flush();
                    } finally {
                        fos.close();
                        is.close();
                    }
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadSuccess(file, file, fileId);
                        }
                    });
                } catch (final IOException e) {
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadFailed(String.valueOf(e.getLocalizedMessage()), fileId);
                        }
                    });
                } finally {
                    response.close();
                }
            }
        });
    }

    /** Opens the file with an app that views its type. */
    public void openFile(File file, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), mimeType(file));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
        }
    }

    private static String mimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String type = null;
        if (dot >= 0) {
            String ext = name.substring(dot + 1).toLowerCase(Locale.ROOT);
            type = "apk".equals(ext) ? "application/vnd.android.package-archive"
                    : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        }
        return type != null ? type : "*/*";
    }

    /** GET when body is null, else POST; an address okhttp cannot parse ends in failListener. */
    private void send(String url, String token, RequestBody body, final ResultCallBack callBack) {
        Request.Builder builder;
        try {
            builder = new Request.Builder().url(url);
        } catch (IllegalArgumentException e) {
            final IOException error = new IOException("请求地址无效---" + url, e);
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callBack.failListener(null, error);
                }
            });
            return;
        }
        if (body != null) {
            builder.post(body);
        }
        if (token != null) {
            builder.header("token", token);
        }
        enqueue(builder.build(), callBack);
    }

    private static RequestBody formBody(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return builder.build();
    }

    private void enqueue(Request request, final ResultCallBack callBack) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callBack.failListener(call, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                final String body;
                final int code = response.code();
                try {
                    body = response.body().string();
                } catch (final IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (code >= 200 && code < 300) {
                            callBack.successListener(call, body);
                        } else {
                            callBack.failListener(call, new IOException("请求失败---" + code));
                        }
                    }
                });
            }
        });
    }
}
