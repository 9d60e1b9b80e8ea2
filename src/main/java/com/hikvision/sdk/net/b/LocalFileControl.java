/*
 * Plays a file recorded by the SDK on a SurfaceView by forwarding each call to one PlayControl
 * built with the live-preview result codes. play must succeed before pause, resume, sound, seek
 * and the time getters do anything; until then they return false or -1.
 */
package com.hikvision.sdk.net.b;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.hikvision.sdk.consts.SDKConstant.LiveSDKConstant;
import com.hikvision.sdk.net.business.OnVMSNetSDKBusiness;

/**
 * 本地录像播放（SDK录下的文件）：播放、暂停、继续、时长、截图、声音、播放位置
 */
public class LocalFileControl {

    /**
     * 播放控制，截图结果码同实时预览
     */
    private final PlayControl play = new PlayControl(LiveSDKConstant.SD_CARD_UN_USABLE,
            LiveSDKConstant.SD_CARD_SIZE_NOT_ENOUGH, LiveSDKConstant.CAPTURE_FAILED, LiveSDKConstant.CAPTURE_SUCCESS,
            LiveSDKConstant.RECORD_FAILED, LiveSDKConstant.RECORD_SUCCESS);

    /**
     * 播放本地录像，开始后回调onSuccess，文件不存在或无法播放回调onFailure
     */
    public void play(String localFilePath, SurfaceView surfaceView, OnVMSNetSDKBusiness onVMSNetSDKBusiness) {
        // Any earlier playback, including a running recording, is stopped first; a null view or an
        // empty or unplayable path calls onFailure at once.
        play.openFile(localFilePath, surfaceView, onVMSNetSDKBusiness);
    }

    /**
     * 停止播放
     */
    public void stop() {
        play.stopPlay();
    }

    /**
     * 暂停
     */
    public boolean pause() {
        return play.pausePlay();
    }

    /**
     * 继续
     */
    public boolean resume() {
        return play.resumePlay();
    }

    /**
     * 总时长（毫秒），未在播放时为-1
     */
    public long getTotalTime() {
        return play.getFileTime();
    }

    /**
     * 已播放时间（毫秒），未在播放时为-1
     */
    public long getPlayedTime() {
        return play.getPlayedTime();
    }

    /**
     * 开启/关闭声音
     */
    public boolean setAudio(boolean isPlaying) {
        // isPlaying is the wanted sound state: true opens sound, false closes it.
        return isPlaying ? play.openSound() : play.closeSound();
    }

    /**
     * 截图
     */
    public int capture(String localCapturePath, String localCaptureName) {
        // Storage is checked before anything else, so an unusable or full card is reported with
        // its own code even when nothing is playing.
        return play.capture(localCapturePath, localCaptureName);
    }

    /**
     * 设置显示窗口
     */
    public void setVideoHolder(SurfaceHolder videoHolder) {
        play.setDisplay(videoHolder);
    }

    /**
     * 设置播放位置，nCurPos为总时长的0到1
     */
    public boolean setCurrentFrame(double nCurPos) {
        return play.setPlayPos(nCurPos);
    }
}
