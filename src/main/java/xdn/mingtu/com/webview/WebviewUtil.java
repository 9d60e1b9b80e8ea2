/*
 * Singleton of helpers for web screens: it launches the camera, compresses and saves bitmaps,
 * makes a video file path, and downloads files while reporting to the page. downLoadFile is the
 * main path. It checks that the file name stays inside the save directory, then starts an
 * OkHttpUtil download. Each progress, success or failure callback is forwarded to the UI thread,
 * where it calls the page's downloadProgress or downloadError function with an escaped argument,
 * and a successful download is then opened.
 */
package xdn.mingtu.com.webview;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.tencent.smtt.sdk.WebView;
import com.wusy.wusylibrary.util.OkHttpUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import xdn.mingtu.com.util.ImageCompress;

public  class WebviewUtil {
    private static WebviewUtil webviewUtil;
    private WebviewUtil(){

    }
    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized WebviewUtil getInstance(){
         if(webviewUtil  == null){
             webviewUtil = new WebviewUtil();
         }
         return webviewUtil;
    }
    /**
     * One compressor serves every call, since there is only one WebviewUtil instance.
     */
    private ImageCompress compress = new ImageCompress();

    //调用相机和摄像机
    public void startActivity(Activity activity, Fragment fragment,Intent intent,int requestCode) {
        // A null fragment sends the result to the activity's onActivityResult; otherwise the
        // result goes to the fragment's.
        if (fragment == null) {
            activity.startActivityForResult(intent,requestCode);
        } else {
            fragment.startActivityForResult(intent,requestCode);
        }
    }
    // 对拍照
    public void takePhone(Activity activity, Fragment fragment,int requestCode,String dirStr,String fileStr) {
        // Without mounted external storage nothing is launched, and the caller gets no result.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                File dir = new File(dirStr);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File f = new File(dir, fileStr);
                Uri u = Uri.fromFile(f);
                intent.putExtra(MediaStore.Images.ImageColumns.ORIENTATION, 0);
                // EXTRA_OUTPUT makes the camera write the full image to dir/fileStr instead of
                // returning a thumbnail in the result.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                startActivity(activity, fragment, intent,requestCode);
            } catch (Exception e) {
                Log.d("exception", e.getMessage());
                e.printStackTrace();
            }
        }
    }
     /**
     * 图片的压缩方案
     */
    public Bitmap compress(Activity activity,String path) {
        ImageCompress.CompressOptions options = new ImageCompress.CompressOptions();
        options.path = path;
        options.maxWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        options.maxHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        Bitmap photo = compress.compressFromUri(activity,options);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 75, stream);
        return photo;
    }
    public File saveBitmapFile(Bitmap bitmap,String filepath){
        File file = new File(filepath);
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            // Quality 100 keeps as much detail as JPEG allows. Try-with-resources closes the
            // stream even when writing fails, and the File is returned either way.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
    /**
     * 生成录像路径路径
     * @return
     * @throws IOException
     */
    public  File createMediaFile() throws IOException{
        File file = null;
        // When storage is removed or the directory cannot be created, the method returns null.
        if(checkSDCardAvaliable()){
            File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),"CameraDemo");
            // create the storage directory if it does not exist
            if (! mediaStorageDir.exists() && ! mediaStorageDir.mkdirs()){
                Log.e("error","failed to create directory");
            }else {
                // Create a media file name
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                String imageFileName = "VID_" + timeStamp;
                String suffix = ".mp4";
                String mImageName=imageFileName+ suffix;
                file = new File(mediaStorageDir + File.separator + mImageName);
            }
        }
        return file;
    }
    /**
     * 判断sdcard是否可用，不可用的判断条件是：没有内置sdcard，没有外置sdcard，或是有外置sdcard,但是被移除
     */
    private boolean checkSDCardAvaliable() {
        boolean status = false;
        // Only MEDIA_REMOVED counts as unavailable; any other state returns true.
        if (!Environment.MEDIA_REMOVED.equals(Environment.getExternalStorageState())) {
            status = true;
        }
        return status;
    }
    // 转义后放入js的单引号字符串中
    private static String escapeJs(String value) {
        // null becomes the text null, so the JS call still gets a string argument.
        if (value == null) {
            return "null";
        }
        // Backslashes are doubled before quotes are escaped, so the added backslashes are not
        // doubled again. For example, a'b becomes a\'b and c\d becomes c\\d.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }
    // 判断文件名拼接后的路径是否仍位于存储目录内
    private static boolean isInsideDir(String dir, String name) {
        try {
            // Canonical paths resolve .. and links, so a name such as ../x points outside the
            // directory and fails the test below.
            String base = new File(dir).getCanonicalPath();
            String target = new File(dir, name).getCanonicalPath();
            // The separator is appended so that a sibling such as files2 does not pass as inside
            // files. An IOException counts as outside.
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
    public void downLoadFile(final WebView webView, final String url, final String saveDir,final String fileName, final String fileId, final Activity activity) {
        final OkHttpUtil okHttpUtil = OkHttpUtil.getInstance();
        Log.i("OkHttpMsg", "正在下载附件:\n附件存储路径为-----" + saveDir + "\n下载地址为-----" + url);
        // A null name skips the check and goes straight to the download. A name outside saveDir
        // sends downloadError to the page, and nothing is downloaded.
        if (fileName != null && !isInsideDir(saveDir, fileName)) {
            Log.i("OkHttpMsg", "附件名称不在存储路径内----" + fileName);
            webView.loadUrl("javascript:downloadError('" + escapeJs(fileId) + "')");
            return;
        }
        //进行开始下载
        okHttpUtil.download(url, saveDir, fileName, fileId, new OkHttpUtil.OnDownloadListener() {
            /**
             * 下载成功
             */
            @Override
            public void onDownloadSuccess(final File downfile, final File file, final String fileId) {
                // Progress, success and failure are posted to the UI thread before touching the WebView.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("OkHttpMsg", "附件" + downfile.getName() + "下载成功");
                        // Success sends 100 in the same progress,fileId|name format used while
                        // downloading, for example 100,7|a.pdf.
                        String param = "100," + fileId + "|" + file.getName();
                        webView.loadUrl("javascript:downloadProgress('" + escapeJs(param) + "')");
                        //打开下载的文件
                        OkHttpUtil.getInstance().openFile(new File(saveDir,fileName), activity);
                    }
                });
            }
            /**
             * 下载时的下载进度
             */
            @Override
            public void onDownloading(final int progress, final File file, final String fileId) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("OkHttpMsg", "附件" + file.getName() + "下载中，进度为" + progress + "%");
                        // Example: at 40% for a.pdf with id 7, the page gets
                        // downloadProgress('40,7|a.pdf').
                        String param = progress + "," + fileId + "|" + file.getName();
                        webView.loadUrl("javascript:downloadProgress('" + escapeJs(param) + "')");
                    }
                });
            }
            /**
             * 下载异常
             */
            @Override
            public void onDownloadFailed(String error, final String fileId) {
                Log.i("OkHttpMsg", "下载出现了错误----" + error);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The page gets only the file id; the error text goes only to the log.
                        webView.loadUrl("javascript:downloadError('" + escapeJs(fileId) + "')");
                    }
                });
            }


        });
    }
    /**
     * Logs sizes in kilobytes instead of returning them. A directory sums only the files directly
     * inside it and skips subfolders, so files of 1536 and 512 bytes log 2.0kb.
     */
    public void getFileSize(String path) {
        File file = new File(path);
        if (file.exists()) {
            if (file.isDirectory()) {
                int size = 0;
                File[] children = file.listFiles();
                for (File zf : children) {
                    if (zf.isDirectory()) {     //如果是文件夹
                        continue;
                    } else {
                        int s = (int) zf.length();
                        size += s;    //得到每个文件的大小
                    }
                }
                Log.i("msg", "文件夹 " + file.getName() + " Size: " + (float) size/1024 + "kb");
            } else {//文件名
                Log.i("msg", file.getName() + " Size: " + (float) file.length()/1024 + "kb");
            }
        } else {
            Log.i("msg", "文件不存在");
        }
    }
}
