/*
 * Plays back today's recording for one camera on fixed playback index 1, read from the serialized
 * "Camera" extra. Three steps run in a chain, each started from the success callback of the one
 * before: get the camera info, query today's segments, then start playback. Any failure posts
 * PLAYBACK_FAILED, and missing storage or an empty segment list posts NO_RECORD. Every message,
 * success included, reaches ViewHandler, which dismisses the single loading dialog. onDestroy
 * stops playback index 1.
 */
package xdn.mingtu.com.hik;

import android.os.Handler;
import android.view.SurfaceView;

import com.hikvision.sdk.VMSNetSDK;
import com.hikvision.sdk.net.bean.CameraInfo;
import com.hikvision.sdk.net.bean.RecordInfo;
import com.hikvision.sdk.net.bean.SubResourceNodeBean;
import com.hikvision.sdk.net.business.OnVMSNetSDKBusiness;
import com.hikvision.sdk.utils.SDKUtil;
import com.wusy.wusylibrary.base.BaseActivity;
import com.wusy.wusylibrary.view.TitleView;

import java.lang.ref.WeakReference;
import java.util.Calendar;

import xdn.mingtu.com.R;

/**
 * 监控点录像回放：取监控点信息，查询当天录像，再回放，离开界面时停止
 */
public class PlayBackActivity extends BaseActivity {

    /**
     * These are the message codes the chain posts to ViewHandler.
     */
    public static final int PLAYBACK_SUCCESS = 1;
    public static final int PLAYBACK_FAILED = 2;
    public static final int NO_RECORD = 3;

    /**
     * 回放窗口序号，单路回放固定为1
     */
    private static final int PLAYBACK_INDEX = 1;

    private TitleView titleView;
    private SurfaceView sv_playback;
    private SubResourceNodeBean camera;

    private Handler mHandler = null;

    @Override
    public int getContentViewId() {
        return R.layout.ac_playback;
    }

    @Override
    public void findView() {
        titleView = (TitleView) findViewById(R.id.titleview);
        sv_playback = (SurfaceView) findViewById(R.id.sv_playback);
    }

    @Override
    public void init() {
        // The "Camera" extra must be present, because its name is read right away.
        camera = (SubResourceNodeBean) getIntent().getSerializableExtra("Camera");
        titleView.setTitle(camera.getName()).showBackButton(true, this).build();
        // The handler is created before the chain starts, because every step may post to mHandler.
        mHandler = new ViewHandler(this);
        getCameraInfo();
    }

    /**
     * 第一步：取监控点信息
     */
    private void getCameraInfo() {
        // One dialog covers all three steps. It is dismissed by the first message the handler
        // receives.
        UIUtils.showLoadingProgressDialog(this, R.string.loading_process_tip);
        // The camera's sysCode is passed as the camera ID, with an empty share code.
        VMSNetSDK.getInstance().getPlayBackCameraInfo(PLAYBACK_INDEX, camera.getSysCode(), "",
                new OnVMSNetSDKBusiness() {

                    @Override
                    public void onFailure() {
                        mHandler.sendEmptyMessage(PLAYBACK_FAILED);
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        // Step two starts directly from this callback, without a round trip
                        // through the handler.
                        queryRecord((CameraInfo) obj);
                    }
                });
    }

    /**
     * 第二步：查询当天的录像，按监控点的第一种存储类型查
     */
    private void queryRecord(CameraInfo cameraInfo) {
        // Only the hour, minute and second are set, so milliseconds keep their current value.
        // Example: at 14:05:07.250, begin is today 00:00:00.250 and end is today 23:59:59.250.
        // Begin is therefore always before end.
        final Calendar beginTime = Calendar.getInstance();
        beginTime.set(Calendar.HOUR_OF_DAY, 0);
        beginTime.set(Calendar.MINUTE, 0);
        beginTime.set(Calendar.SECOND, 0);
        final Calendar endTime = Calendar.getInstance();
        endTime.set(Calendar.HOUR_OF_DAY, 23);
        endTime.set(Calendar.MINUTE, 59);
        endTime.set(Calendar.SECOND, 59);
        int[] storageTypes = SDKUtil.processStorageType(cameraInfo);
        // With no storage types there is nothing to query, so NO_RECORD is posted at once.
        if (null == storageTypes) {
            mHandler.sendEmptyMessage(NO_RECORD);
            return;
        }
        // Only the first storage type in the list is queried.
        VMSNetSDK.getInstance().queryRecordSegment(PLAYBACK_INDEX, cameraInfo, beginTime, endTime,
                storageTypes[0], "", new OnVMSNetSDKBusiness() {

                    @Override
                    public void onFailure() {
                        mHandler.sendEmptyMessage(PLAYBACK_FAILED);
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        RecordInfo recordInfo = (RecordInfo) obj;
                        // A null or empty segment list counts as no recording for today.
                        if (null == recordInfo.getSegmentList() || recordInfo.getSegmentList().isEmpty()) {
                            mHandler.sendEmptyMessage(NO_RECORD);
                        } else {
                            // The list-wide play URL is used, together with the whole-day window,
                            // not any single segment's own times.
                            startPlayBack(recordInfo.getSegmentListPlayUrl(), beginTime, endTime);
                        }
                    }
                });
    }

    /**
     * 第三步：回放当天录像
     */
    private void startPlayBack(String playUrl, Calendar beginTime, Calendar endTime) {
        // The same PLAYBACK_INDEX is used here as in onDestroy, so this stream is the one that
        // gets stopped.
        VMSNetSDK.getInstance().startPlayBackOpt(PLAYBACK_INDEX, sv_playback, playUrl, beginTime, endTime,
                new OnVMSNetSDKBusiness() {

                    @Override
                    public void onFailure() {
                        mHandler.sendEmptyMessage(PLAYBACK_FAILED);
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        mHandler.sendEmptyMessage(PLAYBACK_SUCCESS);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before super.onDestroy, even if the chain never reached step three.
        VMSNetSDK.getInstance().stopPlayBackOpt(PLAYBACK_INDEX);
        UIUtils.cancelProgressDialog();
        super.onDestroy();
    }

    private static class ViewHandler extends Handler {

        /**
         * The weak reference keeps queued messages from holding the activity in memory.
         */
        private final WeakReference<PlayBackActivity> mActivity;

        ViewHandler(PlayBackActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            // Every message ends the loading dialog. PLAYBACK_SUCCESS needs nothing beyond that.
            UIUtils.cancelProgressDialog();
            switch (msg.what) {
                case PLAYBACK_FAILED:
                    UIUtils.showToast(mActivity.get(), R.string.hik_playback_failed);
                    break;
                case NO_RECORD:
                    // The string resource empty tells the user that no recording was found.
                    UIUtils.showToast(mActivity.get(), R.string.empty);
                    break;
                default:
                    break;
            }
        }
    }
}
