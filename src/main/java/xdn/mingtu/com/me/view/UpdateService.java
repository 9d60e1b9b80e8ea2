/*
 * Each start command begins one download. Its callback either opens the installer on the finished
 * file or shows a toast, and in both cases calls stopSelf so the service does not stay running.
 * Progress is only written to the log. onBind returns null, so the service cannot be bound.
 */
package xdn.mingtu.com.me.view;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.wusy.wusylibrary.util.OkHttpUtil;

import java.io.File;

import xdn.mingtu.com.config.Constant;

/**
 * 下载新版本安装包（extras url、name）到Constant.APPPATH，完成后打开安装界面
 */
public class UpdateService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent.getStringExtra("url");
        String name = intent.getStringExtra("name");
        OkHttpUtil.getInstance().download(url, Constant.APPPATH, name, null, new OkHttpUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File downfile, File file, String fileId) {
                Intent install = new Intent(Intent.ACTION_VIEW);
                // Required because a Service has no activity task of its own to start the
                // installer in.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                startActivity(install);
                stopSelf();
            }

            @Override
            public void onDownloading(int progress, File file, String fileId) {
                Log.i("UpdateService", "下载进度" + progress + "%");
            }

            @Override
            public void onDownloadFailed(String error, String fileId) {
                Toast.makeText(UpdateService.this, "更新下载失败", Toast.LENGTH_SHORT).show();
                stopSelf();
            }
        });
        // If the process is killed, the system does not restart the service, so an interrupted
        // download is not resumed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
