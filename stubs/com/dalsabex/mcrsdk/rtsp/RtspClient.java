/*
 * Stands in for the media library's RTSP stream client (live, playback and talk streams from the
 * media gateway). No stream server exists here: it accepts any well-formed rtsp:// address and,
 * on its own thread, reports the start, hands on a stream header and timed frames (one every 40 ms,
 * until stopped or, for playback, until the asked time span is played), then reports the stop.
 * Stream bytes: HEADER, then frames of [time ms: 4 bytes][length: 4 bytes][payload].
 */
package com.dalsabex.mcrsdk.rtsp;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.Random;

public class RtspClient {

    public static final byte[] HEADER = {'S', 'T', 'R', 'M', 0, 0, 0, 1};
    public static final int FRAME_INTERVAL = 40;
    private static final int PAYLOAD = 64;

    public interface Callback {
        void onStart(byte[] header);

        void onData(byte[] data, int length);

        void onStop();
    }

    private final String url;
    private final Callback callback;
    private volatile boolean running;
    private volatile boolean paused;
    private Thread thread;

    public RtspClient(String url, Callback callback) {
        this.url = url;
        this.callback = callback;
    }

    /** rtsp scheme and a host */
    public static boolean isValidUrl(String url) {
        try {
            URI uri = new URI(url);
            return "rtsp".equalsIgnoreCase(uri.getScheme()) && uri.getHost() != null;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean startRealPlay() {
        return start(-1);
    }

    public boolean startPlayBack(ABS_TIME begin, ABS_TIME end) {
        long span = end.toMillis() - begin.toMillis();
        return span > 0 && start(span);
    }

    private synchronized boolean start(final long span) {
        if (running || !isValidUrl(url)) {
            return false;
        }
        running = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Random random = new Random(url.hashCode());
                callback.onStart(HEADER.clone());
                int time = 0;
                while (running && (span < 0 || time <= span)) {
                    if (!paused) {
                        byte[] payload = new byte[PAYLOAD];
                        random.nextBytes(payload);
                        ByteBuffer frame = ByteBuffer.allocate(8 + PAYLOAD);
                        frame.putInt(time).putInt(PAYLOAD).put(payload);
                        callback.onData(frame.array(), frame.capacity());
                        time += FRAME_INTERVAL;
                    }
                    try {
                        Thread.sleep(FRAME_INTERVAL);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
                running = false;
                callback.onStop();
            }
        }, "rtsp-" + url);
        thread.setDaemon(true);
        thread.start();
        return true;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public synchronized void stop() {
        running = false;
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }
}
