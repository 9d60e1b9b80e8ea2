/*
 * Stands in for the media library's decoder and renderer. It takes the stream bytes of RtspClient
 * (or reads a recorded file of them), keeps the last decoded frame and the played time, and gives
 * a picture of a given size for a capture. Sound, display window and display region are kept as
 * state: there is no real picture or audio output.
 */
package com.dalsabex.mcrsdk.rtsp.play;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.dalsabex.mcrsdk.rtsp.RtspClient;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;

public class Player {

    private SurfaceHolder holder;
    private boolean opened;
    private boolean playing;
    private boolean paused;
    private boolean sound;
    private Rect region;
    private byte[] lastFrame;
    /** stream: time of the last frame */
    private long streamTime;
    /** file: total time, -1 for a stream */
    private long fileTime = -1;
    private long filePos;
    private long playStart;

    public synchronized boolean openStream(byte[] header) {
        opened = Arrays.equals(header, RtspClient.HEADER);
        return opened;
    }

    /** one frame: [time][length][payload]; a paused player takes none */
    public synchronized boolean inputData(byte[] data, int length) {
        if (!opened || paused || length < 8) {
            return false;
        }
        ByteBuffer frame = ByteBuffer.wrap(data, 0, length);
        streamTime = frame.getInt();
        lastFrame = Arrays.copyOfRange(data, 8, length);
        return true;
    }

    /** reads a file of stream bytes: header then frames, the last frame's time is the total time */
    public synchronized boolean openFile(String path) {
        try {
            byte[] bytes = Files.readAllBytes(new File(path).toPath());
            int n = RtspClient.HEADER.length;
            if (bytes.length < n || !openStream(Arrays.copyOf(bytes, n))) {
                return false;
            }
            ByteBuffer buffer = ByteBuffer.wrap(bytes, n, bytes.length - n);
            long total = 0;
            while (buffer.remaining() >= 8) {
                int time = buffer.getInt();
                int len = buffer.getInt();
                if (len < 0 || len > buffer.remaining()) {
                    break;
                }
                byte[] payload = new byte[len];
                buffer.get(payload);
                if (lastFrame == null) {
                    lastFrame = payload;
                }
                total = time;
            }
            fileTime = total;
            filePos = 0;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public synchronized boolean play(SurfaceHolder holder) {
        if (!opened) {
            return false;
        }
        this.holder = holder;
        playing = true;
        paused = false;
        playStart = SystemClock.elapsedRealtime();
        return true;
    }

    public synchronized void setDisplay(SurfaceHolder holder) {
        this.holder = holder;
    }

    public synchronized boolean pause() {
        if (!playing || paused) {
            return false;
        }
        filePos = getPlayedTime();
        paused = true;
        return true;
    }

    public synchronized boolean resume() {
        if (!playing || !paused) {
            return false;
        }
        paused = false;
        playStart = SystemClock.elapsedRealtime();
        return true;
    }

    public synchronized void stop() {
        playing = false;
        opened = false;
        sound = false;
        holder = null;
        region = null;
    }

    /** played time in ms */
    public synchronized long getPlayedTime() {
        if (fileTime < 0) {
            return streamTime;
        }
        long pos = filePos + (playing && !paused ? SystemClock.elapsedRealtime() - playStart : 0);
        return Math.min(pos, fileTime);
    }

    /** total time of the file in ms */
    public synchronized long getFileTime() {
        return fileTime;
    }

    /** pos: 0..1 of the total time */
    public synchronized boolean setPlayPos(double pos) {
        if (fileTime < 0 || pos < 0 || pos > 1) {
            return false;
        }
        filePos = (long) (fileTime * pos);
        playStart = SystemClock.elapsedRealtime();
        return true;
    }

    /** the last frame as a picture of width x height, null before the first frame */
    public synchronized Bitmap getPicture(int width, int height) {
        if (!playing || lastFrame == null || lastFrame.length < 3 || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF000000 | (lastFrame[0] & 0xFF) << 16 | (lastFrame[1] & 0xFF) << 8 | (lastFrame[2] & 0xFF));
        return bitmap;
    }

    public synchronized boolean playSound() {
        sound = playing;
        return sound;
    }

    public synchronized boolean stopSound() {
        if (!sound) {
            return false;
        }
        sound = false;
        return true;
    }

    /** region of the picture to show over the whole window, null for the whole picture */
    public synchronized boolean setDisplayRegion(Rect region) {
        if (!playing) {
            return false;
        }
        this.region = region;
        return true;
    }
}
