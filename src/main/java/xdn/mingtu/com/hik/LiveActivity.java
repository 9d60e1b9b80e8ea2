/*
 * Plays live video for one camera, read from the serialized "Camera" extra, on fixed channel 1.
 * The stream URL is built from the MAG server in LoginBusiness's login data, so a completed login
 * must come first. The SDK callbacks only post START_SUCCESS or START_FAILED to a Handler. The
 * Handler dismisses the loading dialog and shows a toast on failure. onDestroy stops channel 1 and
 * dismisses the dialog.
 */
package xdn.mingtu.com.hik;

import android.os.Handler;
import android.view.SurfaceView;

import com.hikvision.sdk.VMSNetSDK;
import com.hikvision.sdk.consts.SDKConstant;
import com.hikvision.sdk.net.bean.MAGServer;
import com.hikvision.sdk.net.bean.SubResourceNodeBean;
import com.hikvision.sdk.net.business.OnVMSNetSDKBusiness;
import com.hikvision.sdk.net.business.LoginBusiness;
import com.wusy.wusylibrary.base.BaseActivity;
import com.wusy.wusylibrary.view.TitleView;

import java.lang.ref.WeakReference;

import xdn.mingtu.com.R;

/**
 * 监控点实时预览：取流地址由登录得到的流媒体网关和监控点编号组成，离开界面时停止
 */
public class LiveActivity extends BaseActivity {

    /**
     * These are the message codes the SDK callbacks send to ViewHandler.
     */
    public static final int START_SUCCESS = 1;
    public static final int START_FAILED = 2;

    /**
     * 预览窗口序号，单路预览固定为1
     */
    private static final int CHANNEL_NO = 1;

    private TitleView titleView;
    private SurfaceView sv_live;
    private SubResourceNodeBean camera;

    private Handler mHandler = null;

    @Override
    public int getContentViewId() {
        return R.layout.ac_live;
    }

    @Override
    public void findView() {
        titleView = (TitleView) findViewById(R.id.titleview);
        sv_live = (SurfaceView) findViewById(R.id.sv_live);
    }

    @Override
    public void init() {
        // The "Camera" extra must be present, because its name is read right away.
        camera = (SubResourceNodeBean) getIntent().getSerializableExtra("Camera");
        titleView.setTitle(camera.getName()).showBackButton(true, this).build();
        // The handler is created before startLive, because the SDK callbacks post to mHandler.
        mHandler = new ViewHandler(this);
        startLive();
    }

    /**
     * 取流地址：rtsp://网关地址:取流端口/realplay/监控点编号
     */
    private String getPreviewUrl() {
        // This needs login data with a MAG server; without one, it throws a NullPointerException.
        MAGServer mag = LoginBusiness.getInstance().getLoginData().getMAGServer();
        return "rtsp://" + mag.getMAGAddr() + ":" + mag.getMAGStreamSerPort() + "/realplay/"
                + camera.getSysCode();
    }

    private void startLive() {
        // The dialog stays up until ViewHandler gets either result or the activity is destroyed.
        UIUtils.showLoadingProgressDialog(this, R.string.loading_process_tip);
        // The stream type passed is MAIN_HIGH_STREAM, and CHANNEL_NO must match the stopLiveOpt
        // call.
        VMSNetSDK.getInstance().startLiveOpt(CHANNEL_NO, getPreviewUrl(), sv_live,
                SDKConstant.LiveSDKConstant.MAIN_HIGH_STREAM, new OnVMSNetSDKBusiness() {

                    @Override
                    public void onFailure() {
                        // Posting to the handler makes the UI work run on the looper of the thread
                        // that created it in init.
                        mHandler.sendEmptyMessage(START_FAILED);
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        mHandler.sendEmptyMessage(START_SUCCESS);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Channel 1 is stopped before super.onDestroy, whatever state the stream is in.
        VMSNetSDK.getInstance().stopLiveOpt(CHANNEL_NO);
        UIUtils.cancelProgressDialog();
        super.onDestroy();
    }

    private static class ViewHandler extends Handler {

        /**
         * The weak reference keeps queued messages from holding the activity in memory.
         */
        private final WeakReference<LiveActivity> mActivity;

        ViewHandler(LiveActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            // Any message ends the loading dialog. Success needs nothing more.
            UIUtils.cancelProgressDialog();
            switch (msg.what) {
                case START_FAILED:
                    // mActivity.get() is null if the activity has already been collected.
                    UIUtils.showToast(mActivity.get(), R.string.hik_live_failed);
                    break;
                default:
                    break;
            }
        }
    }
}
