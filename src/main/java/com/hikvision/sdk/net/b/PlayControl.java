/*
 * Drives one playback session: a Player renders either an RTSP stream from RtspClient (live when
 * begin is null, otherwise playback from begin to end) or a local file. For streams the client
 * first delivers a header, which opens the player and is kept in streamHeader, then data chunks
 * that go both to the player and to an optional record file. A recording therefore holds the
 * header followed by the same data the player received. Each start method calls stopPlay first,
 * and all public methods lock the instance; the six result codes come from the constructor, so
 * each caller chooses its own values.
 */
package com.hikvision.sdk.net.b;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dalsabex.mcrsdk.rtsp.ABS_TIME;
import com.dalsabex.mcrsdk.rtsp.RtspClient;
import com.dalsabex.mcrsdk.rtsp.play.Player;
import com.hikvision.sdk.net.bean.CustomRect;
import com.hikvision.sdk.net.business.OnVMSNetSDKBusiness;
import com.hikvision.sdk.utils.CNetSDKLog;
import com.hikvision.sdk.utils.FileUtils;
import com.hikvision.sdk.utils.SDKUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 一路播放（实时预览、录像回放、本地录像）：取流或读文件、播放器、截图、录像、声音、数字放大。
 * 结果码由使用者给出（实时预览与回放的码值不同）
 */
public class PlayControl {

    /**
     * 截图、录像所需的最小剩余空间
     */
    private static final long MIN_FREE_SIZE = 256 * 1024;

    /**
     * 结果码：存储卡不可用、空间不足、截图失败、截图成功、录像失败、录像成功
     */
    private final int sdUnusable, sdNotEnough, captureFailed, captureSuccess, recordFailed, recordSuccess;

    /**
     * Non-null only while something is playing; most methods treat null as not playing and return
     * false, -1 or a failure code.
     */
    private Player player;
    /**
     * Its size sets the size of captured pictures; stopPlay leaves it set.
     */
    private SurfaceView surfaceView;
    /**
     * Set only for network streams, so pause, resume and stop skip the RTSP side during file
     * playback.
     */
    private RtspClient rtspClient;
    /**
     * Null until the stream's onStart, which keeps startRecord failing before the stream has
     * begun.
     */
    private byte[] streamHeader;
    /**
     * The open record file, or null when no recording is running; only one recording can run at a
     * time.
     */
    private FileOutputStream recordStream;

    public PlayControl(int sdUnusable, int sdNotEnough, int captureFailed, int captureSuccess,
                       int recordFailed, int recordSuccess) {
        this.sdUnusable = sdUnusable;
        this.sdNotEnough = sdNotEnough;
        this.captureFailed = captureFailed;
        this.captureSuccess = captureSuccess;
        this.recordFailed = recordFailed;
        this.recordSuccess = recordSuccess;
    }

    /**
     * 取流并播放（begin为null时为实时流，否则回放begin到end）：流开始后回调onSuccess，
     * 打不开回调onFailure。之前的播放先停止
     */
    public synchronized void startStream(String url, final SurfaceView view, ABS_TIME begin, ABS_TIME end,
                                         final OnVMSNetSDKBusiness onVMSNetSDKBusiness) {
        // The old client, player and recording are released before the fields are replaced.
        stopPlay();
        if (view == null || !RtspClient.isValidUrl(url)) {
            CNetSDKLog.error("startStream()-->参数错误:" + url);
            onVMSNetSDKBusiness.onFailure();
            return;
        }
        // Stored before the stream starts, because capture reads its width and height.
        surfaceView = view;
        // The callback below captures this local Player rather than the field, so chunks from this
        // client go to its own player even after the field is replaced.
        final Player streamPlayer = new Player();
        player = streamPlayer;
        rtspClient = new RtspClient(url, new RtspClient.Callback() {
            @Override
            public void onStart(byte[] header) {
                synchronized (PlayControl.this) {
                    // Taken under the instance lock because startRecord reads it under the same
                    // lock.
                    streamHeader = header;
                }
                // play() runs only if openStream succeeded; either failure reports onFailure.
                if (streamPlayer.openStream(header) && streamPlayer.play(view.getHolder())) {
                    onVMSNetSDKBusiness.onSuccess(null);
                } else {
                    CNetSDKLog.error("startStream()-->播放失败");
                    onVMSNetSDKBusiness.onFailure();
                }
            }

            @Override
            public void onData(byte[] data, int length) {
                streamPlayer.inputData(data, length);
                writeRecord(data, length);
            }

            @Override
            public void onStop() {
                CNetSDKLog.info("startStream()-->取流结束");
            }
        });
        // A null begin selects live view. On a false return, everything just created is released
        // before onFailure.
        if (!(begin == null ? rtspClient.startRealPlay() : rtspClient.startPlayBack(begin, end))) {
            stopPlay();
            onVMSNetSDKBusiness.onFailure();
        }
    }

    /**
     * 播放本地录像文件（录像存下的码流）
     */
    public synchronized void openFile(String path, SurfaceView view, OnVMSNetSDKBusiness onVMSNetSDKBusiness) {
        stopPlay();
        Player filePlayer = new Player();
        // Short-circuit order: a null view or an empty path fails before the file is opened. The
        // fields are set only after openFile and play both succeed, so on failure player stays
        // null.
        if (view == null || SDKUtil.isEmpty(path) || !filePlayer.openFile(path)
                || !filePlayer.play(view.getHolder())) {
            CNetSDKLog.error("openFile()-->文件不存在或无法播放:" + path);
            onVMSNetSDKBusiness.onFailure();
            return;
        }
        surfaceView = view;
        player = filePlayer;
        onVMSNetSDKBusiness.onSuccess(null);
    }

    /**
     * 已播放时间（毫秒），未在播放时为-1
     */
    public synchronized long getPlayedTime() {
        return player == null ? -1 : player.getPlayedTime();
    }

    /**
     * 文件总时长（毫秒），未在播放文件时为-1
     */
    public synchronized long getFileTime() {
        return player == null ? -1 : player.getFileTime();
    }

    /**
     * 文件播放位置，pos为总时长的0到1
     */
    public synchronized boolean setPlayPos(double pos) {
        return player != null && player.setPlayPos(pos);
    }

    /**
     * 停止取流和播放（含录像）
     *
     * @return 之前没有在播放返回false
     */
    public synchronized boolean stopPlay() {
        // The recording is closed even when nothing is playing, so this also serves as a full
        // reset.
        stopRecord();
        if (player == null) {
            return false;
        }
        if (rtspClient != null) {
            rtspClient.stop();
            rtspClient = null;
        }
        player.stop();
        player = null;
        // Clearing the header keeps startRecord failing until the next stream starts.
        streamHeader = null;
        return true;
    }

    public synchronized boolean pausePlay() {
        // The stream is paused only if the player paused, so a refused pause leaves both running.
        if (player == null || !player.pause()) {
            return false;
        }
        if (rtspClient != null) {
            rtspClient.pause();
        }
        return true;
    }

    public synchronized boolean resumePlay() {
        if (player == null || !player.resume()) {
            return false;
        }
        if (rtspClient != null) {
            rtspClient.resume();
        }
        return true;
    }

    public synchronized boolean setDisplay(SurfaceHolder holder) {
        if (player == null || holder == null) {
            return false;
        }
        player.setDisplay(holder);
        return true;
    }

    /**
     * 存储卡检查，可用返回0
     */
    private int checkStorage() {
        // 0 means usable, so a constructor code of 0 would be taken for success.
        if (!FileUtils.isSDCardUsable()) {
            return sdUnusable;
        }
        // MIN_FREE_SIZE is 256 * 1024 = 262144, compared in whatever unit getSDCardRemainSize
        // returns.
        if (FileUtils.getSDCardRemainSize() < MIN_FREE_SIZE) {
            return sdNotEnough;
        }
        return 0;
    }

    /**
     * 截图：当前画面按窗口大小存为 path/name，名称以.png结尾存PNG，否则JPEG
     */
    public synchronized int capture(String path, String name) {
        int storage = checkStorage();
        if (storage != 0) {
            return storage;
        }
        if (SDKUtil.isEmpty(path, name) || player == null) {
            return captureFailed;
        }
        // The picture is requested at the view's current pixel size.
        Bitmap picture = player.getPicture(surfaceView.getWidth(), surfaceView.getHeight());
        if (picture == null) {
            CNetSDKLog.error("capture()-->没有画面");
            return captureFailed;
        }
        File file = new File(path, name);
        // The result of mkdirs is ignored; if the directory is still missing, opening the stream
        // throws an IOException, which is handled below.
        file.getParentFile().mkdirs();
        // The extension check ignores case: shot.PNG is saved as PNG, while shot.jpg or a name
        // with no extension is saved as JPEG.
        Bitmap.CompressFormat format = name.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 affects only JPEG; PNG is lossless and ignores it.
            return picture.compress(format, 90, out) ? captureSuccess : captureFailed;
        } catch (IOException e) {
            CNetSDKLog.error("capture()-->写文件失败:" + e.getMessage());
            return captureFailed;
        } finally {
            // The bitmap is recycled on every path, including failures.
            picture.recycle();
        }
    }

    /**
     * 录像：取到的码流（流头加后续数据）写入 path/name
     */
    public synchronized int startRecord(String path, String name) {
        int storage = checkStorage();
        if (storage != 0) {
            return storage;
        }
        // Fails before the stream has started (no header yet) or while a recording is already
        // running; a second call does not restart the file.
        if (SDKUtil.isEmpty(path, name) || streamHeader == null || recordStream != null) {
            return recordFailed;
        }
        try {
            File file = new File(path, name);
            file.getParentFile().mkdirs();
            recordStream = new FileOutputStream(file);
            // The header goes first; writeRecord then appends each chunk from onData.
            recordStream.write(streamHeader);
            return recordSuccess;
        } catch (IOException e) {
            CNetSDKLog.error("startRecord()-->写文件失败:" + e.getMessage());
            // Closes a stream whose header write failed; if opening the file failed, recordStream
            // is still null and this does nothing.
            stopRecord();
            return recordFailed;
        }
    }

    /**
     * Runs for every stream chunk; a write error closes the file, so later chunks are dropped
     * while playback goes on.
     */
    private synchronized void writeRecord(byte[] data, int length) {
        if (recordStream == null) {
            return;
        }
        try {
            recordStream.write(data, 0, length);
        } catch (IOException e) {
            CNetSDKLog.error("writeRecord()-->写文件失败:" + e.getMessage());
            stopRecord();
        }
    }

    public synchronized void stopRecord() {
        if (recordStream == null) {
            return;
        }
        try {
            recordStream.close();
        } catch (IOException e) {
            CNetSDKLog.error("stopRecord()-->" + e.getMessage());
        }
        // Cleared even when close fails, so a new recording can start.
        recordStream = null;
    }

    public synchronized boolean openSound() {
        return player != null && player.playSound();
    }

    public synchronized boolean closeSound() {
        return player != null && player.stopSound();
    }

    /**
     * 数字放大：zoomRect为窗口renderRect内要放大的区域；isZoomIn为false时恢复整幅画面
     */
    public synchronized boolean zoom(boolean isZoomIn, CustomRect zoomRect, CustomRect renderRect) {
        if (player == null) {
            return false;
        }
        if (!isZoomIn) {
            // Passing null returns the player to the whole picture.
            return player.setDisplayRegion(null);
        }
        // zoomRect must lie within renderRect (edges may touch) and have positive width and
        // height.
        if (zoomRect == null || renderRect == null
                || zoomRect.getLeft() < renderRect.getLeft() || zoomRect.getTop() < renderRect.getTop()
                || zoomRect.getRight() > renderRect.getRight() || zoomRect.getBottom() > renderRect.getBottom()
                || zoomRect.getRight() <= zoomRect.getLeft() || zoomRect.getBottom() <= zoomRect.getTop()) {
            return false;
        }
        // Shifts the coordinates to renderRect's top-left and truncates them to int: zoom (110.7,
        // 60, 310, 260) in render (10, 20, ...) gives Rect(100, 40, 300, 240).
        return player.setDisplayRegion(new Rect((int) (zoomRect.getLeft() - renderRect.getLeft()),
                (int) (zoomRect.getTop() - renderRect.getTop()), (int) (zoomRect.getRight() - renderRect.getLeft()),
                (int) (zoomRect.getBottom() - renderRect.getTop())));
    }
}
