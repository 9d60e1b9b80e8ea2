/*
 * Shows one level of the SDK's video resource tree as a grid that pairs node names with a fixed
 * set of drawables, titled with the name of the node that was tapped to open it. Each tap on a
 * non-camera node starts a new instance of this activity for that node's children, so the back
 * stack holds one screen per level. When the children arrive, the parent id chooses which
 * drawables go into picdatga. A new GridAdapter is then built over mData and picdatga, and
 * ViewHandler closes the dialog and refreshes it.
 */
package xdn.mingtu.com.hik;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.hikvision.sdk.VMSNetSDK;
import com.hikvision.sdk.consts.SDKConstant;
import com.hikvision.sdk.net.bean.RootCtrlCenter;
import com.hikvision.sdk.net.bean.SubResourceNodeBean;
import com.hikvision.sdk.net.bean.SubResourceParam;
import com.hikvision.sdk.net.business.OnVMSNetSDKBusiness;
import com.wusy.wusylibrary.base.BaseActivity;
import com.wusy.wusylibrary.view.TitleView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import xdn.mingtu.com.R;

public class ResourceListActivity2 extends BaseActivity {
	
    public static final int CANCEL_LOADING_PROGRESS = 1;
    public static final int LOADING_SUCCESS = 2;
    public static final int LOADING_FAILED = 3;

    private GridView lv_index;
    
    /**
     * Null until the first successful load; getSubResourceList replaces it with a new GridAdapter
     * each time children arrive.
     */
    private GridAdapter mAdapter = null;
    private ArrayList<String> mData = new ArrayList<String>();
    /**
     * Drawable resource ids handed to GridAdapter together with mData; created empty in init and
     * refilled by the getpci methods according to the parent id.
     */
    ArrayList<Integer> picdatga;
    /**
     * Parallel to mData: index i is the bean whose name sits at index i there, so a grid position
     * indexes both.
     */
    private ArrayList<Object> mSource = new ArrayList<Object>();

    private Handler mHandler = null;

    private void initView() {
    	// No adapter is set here, unlike in the list version; the grid gets one only once
    	// getSubResourceList has data.
    	lv_index.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Object node = mSource.get(position);
                if (node instanceof SubResourceNodeBean) {
                    int nodeType = ((SubResourceNodeBean) node).getNodeType();
                    // 该节点为监控点
                    if (SDKConstant.NodeType.TYPE_CAMERA_OR_DOOR == nodeType) {
                        SubResourceNodeBean cameraData = (SubResourceNodeBean) node;
                        // Cameras whose isOnline is anything but 1 only get a toast.
                        if (1 == cameraData.getIsOnline()) { // 监控点在线状态 0、离线
                            // 1、在线
                            goLive(cameraData);
                        } else {
                            UIUtils.showToast(ResourceListActivity2.this,
                                    R.string.device_not_online);
                        }
                    } else {
                        Object obj = mSource.get(position);

                        int parentNodeType = ((SubResourceNodeBean) obj).getNodeType();
                        int pId = ((SubResourceNodeBean) obj).getId();
                        // For a non-camera node this same class is started again with the child's
                        // type, id and name, so initData of the new instance takes the
                        // getChildNode branch.
                        Intent intent = new Intent(ResourceListActivity2.this,ResourceListActivity2.class);
                        intent.putExtra("getChildNode", true);
                        intent.putExtra("parentNodeType", parentNodeType);
                        intent.putExtra("parentId", pId);
                        intent.putExtra("name", ((SubResourceNodeBean) obj).getName());
                        startActivity(intent);
                    }
                }
            }

        });

        // 长按监控点查看回放
        lv_index.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Object node = mSource.get(position);
                // Only camera nodes consume the long press and open playback; other nodes return
                // false.
                if (node instanceof SubResourceNodeBean && SDKConstant.NodeType.TYPE_CAMERA_OR_DOOR == ((SubResourceNodeBean) node).getNodeType()) {
                    goPlayBack((SubResourceNodeBean) node);
                    return true;
                }
                return false;
            }
        });
    }

    private void initData() {
        // Created before any request so the callbacks have a handler to post to.
        mHandler = new ViewHandler(this);

        Intent intent = getIntent();
        // In root mode no title is set here. In child mode the title comes from the name extra
        // before the children are requested. A missing type or id falls back to 0.
        if (intent.hasExtra("getRootNode")) {
            getRootControlCenter();
        } else if (intent.hasExtra("getChildNode")) {
            int parentNodeType = intent.getIntExtra("parentNodeType", 0);
            int parentId = intent.getIntExtra("parentId", 0);
            String name=intent.getStringExtra("name");
            titleView.setTitle(name).showBackButton(false,this).build();

            getSubResourceList(parentNodeType, parentId);
        }
    }

    private void goPlayBack(SubResourceNodeBean subResourceNodeBean) {
        if (null == subResourceNodeBean) {
            UIUtils.showToast(this, R.string.empty);
        } else {
            Intent it = new Intent(this, PlayBackActivity.class);
            it.putExtra("Camera", subResourceNodeBean);
            startActivity(it);
        }
    }

    private void goLive(SubResourceNodeBean subResourceNodeBean) {
        if (null != subResourceNodeBean) {
            Intent it = new Intent(this, LiveActivity.class);
            it.putExtra("Camera", subResourceNodeBean);
            startActivity(it);
        } else {
            UIUtils.showToast(this, R.string.empty);
        }
    }

    public void getRootControlCenter() {
        UIUtils.showLoadingProgressDialog(ResourceListActivity2.this, R.string.loading_process_tip);
        VMSNetSDK.getInstance().getRootCtrlCenterInfo(1, SDKConstant.SysType.TYPE_VIDEO, 999, new OnVMSNetSDKBusiness() {

            @Override
            public void onFailure() {
                mHandler.sendEmptyMessage(LOADING_FAILED);
            }

            @Override
            public void onSuccess(Object obj) {
                super.onSuccess(obj);
                if (obj instanceof RootCtrlCenter) {
                    // The root's String node type is parsed to an int and, with its id, feeds
                    // getSubResourceList, so only the root's children are shown.
                    int parentNodeType = Integer
                            .parseInt(((RootCtrlCenter) obj).getNodeType());
                    int parentId = ((RootCtrlCenter) obj).getId();

                    getSubResourceList(parentNodeType, parentId);
                }
            }

        });
    }

    /**
     * │ (描述) 方法描述:获取下级节点
     */
    private void getSubResourceList(final int parentNodeType, int pId) {
        UIUtils.showLoadingProgressDialog(this, R.string.loading_process_tip);
        // pId is copied into a final local so the anonymous callback can read it when choosing the
        // drawables.
        final int i = pId;
        VMSNetSDK.getInstance().getSubResourceList(1, 999, SDKConstant.SysType.TYPE_VIDEO, parentNodeType, String.valueOf(pId), new OnVMSNetSDKBusiness() {

            @Override
            public void onFailure() {
                super.onFailure();
                mHandler.sendEmptyMessage(LOADING_FAILED);
            }

            @Override
            public void onSuccess(Object obj) {
                super.onSuccess(obj);
                if (obj instanceof SubResourceParam) {
                    List<SubResourceNodeBean> list = ((SubResourceParam) obj).getNodeList();

                    // Both lists are emptied before the result is checked, so a null or empty
                    // reply leaves them empty and sends LOADING_FAILED without building an
                    // adapter.
                    mData.clear();
                    mSource.clear();
                    if (null != list && list.size() > 0) {
                        for (SubResourceNodeBean bean : list) {
                            mData.add(bean.getName());
                            mSource.add(bean);
                        }
                        // The parent id selects the drawable set: 5 and 6 give seven images each,
                        // 7 gives two, 8 gives four, 10 gives two through getpci9 and 11 gives one
                        // through getpci10. Any other id, such as 9, matches no case and leaves
                        // picdatga as it was. On the first load that is the empty list created in
                        // init.
                        switch (i) {
                            case 5:
                                getpci5();
                                break;
                            case 6:
                                getpci6();
                                break;
                            case 7:
                                getpci7();
                                break;
                            case 8:
                                getpci8();
                                break;
                            case 10:
                                getpci9();
                                break;
                            case 11:
                                getpci10();
                                break;
                        }
                        // A fresh adapter is built only after picdatga is set, so it sees this
                        // parent's drawables. It exists before LOADING_SUCCESS is sent, so the
                        // handler refreshes this adapter.
                        mAdapter=new GridAdapter(ResourceListActivity2.this,mData,picdatga);
                        lv_index.setAdapter(mAdapter);
                        mHandler.sendEmptyMessage(LOADING_SUCCESS);
                    } else {
                        mHandler.sendEmptyMessage(LOADING_FAILED);
                    }
                }
            }

        });
    }

    /**
     * Same message handling as in ResourceListActivity; the WeakReference keeps queued messages
     * from holding the activity.
     */
    private static class ViewHandler extends Handler {

        private final WeakReference<ResourceListActivity2> mActivity;

        ViewHandler(ResourceListActivity2 activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void dispatchMessage(android.os.Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case CANCEL_LOADING_PROGRESS:
                    UIUtils.cancelProgressDialog();
                    break;
                case LOADING_SUCCESS:
                    UIUtils.cancelProgressDialog();
                    // mAdapter here is the one set just before this code was posted.
                    mActivity.get().mAdapter.notifyDataSetChanged();
                    break;
                case LOADING_FAILED:
                    UIUtils.cancelProgressDialog();
                    UIUtils.showToast(mActivity.get(), R.string.loading_failed);
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public int getContentViewId() {
        return R.layout.ac_resource_list2;
    }

    @Override
    public void findView() {
        titleView = (TitleView)findViewById(R.id.titleview);
        lv_index = (GridView) findViewById(R.id.lv_index);
    }

    @Override
    public void init() {
    	// picdatga must exist before initData, because a load started there fills it through the
    	// getpci methods.
    	picdatga=new ArrayList<Integer>();
        initView();
        initData();
    }

    private TitleView titleView;
    /**
     * Each getpci method clears picdatga first, so ids from an earlier load never pile up with the
     * new set.
     */
    private void getpci5( ) {
    	picdatga.clear();
        picdatga.add(R.drawable.im_gx1);
        picdatga.add(R.drawable.im_gx5);
        picdatga.add(R.drawable.im_gx6);
        picdatga.add(R.drawable.im_gx3);
        picdatga.add(R.drawable.im_gx4);
        picdatga.add(R.drawable.im_gx7);
        picdatga.add(R.drawable.im_gx8);
    }
    private void getpci6( ) {
    	picdatga.clear();
        picdatga.add(R.drawable.im_yz1);
        picdatga.add(R.drawable.im_yz2);
        picdatga.add(R.drawable.im_yz3);
        picdatga.add(R.drawable.im_yz4);
        picdatga.add(R.drawable.im_yz5);
        picdatga.add(R.drawable.im_yz6);
        picdatga.add(R.drawable.im_yz7);
    }

    private void getpci7( ) {
    	picdatga.clear();
        picdatga.add(R.drawable.im_zc2);
        picdatga.add(R.drawable.im_zc1);
    }

    private void getpci8( ) {
    	picdatga.clear();
        picdatga.add(R.drawable.im_ws1);
        picdatga.add(R.drawable.im_ws2);
        picdatga.add(R.drawable.im_ws3);
        picdatga.add(R.drawable.im_ws4);
    }
    /**
     * Used for parent id 10, and getpci10 below is used for id 11, as the switch in
     * getSubResourceList maps them.
     */
    private void getpci9( ) {
    	picdatga.clear();
        picdatga.add(R.drawable.im_yt1);
        picdatga.add(R.drawable.pic_video);
    }
    private void getpci10( ) {
    	picdatga.clear();
        picdatga.add(R.drawable.pic_video
        		);
    }
}
