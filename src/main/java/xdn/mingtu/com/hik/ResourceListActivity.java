/*
 * Loads one level of the SDK's video resource tree and shows the node names in a plain list. With
 * the "getRootNode" extra it first asks the SDK for the root control center and then requests that
 * root's children. With "getChildNode" it requests the children of the parent type and id carried
 * in the intent. Each SDK callback refills mData and mSource together and posts a message code to
 * ViewHandler, which closes the loading dialog and either refreshes the adapter or shows a failure
 * toast.
 */
package xdn.mingtu.com.hik;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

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

/**
 * Lists the child nodes of one resource node; tapping an online camera opens live view, a long
 * press on a camera opens playback, tapping any other node opens ResourceListActivity2 for that
 * node's children.
 */
public class ResourceListActivity extends BaseActivity {

    /**
     * Message codes that ViewHandler switches on; the SDK callbacks send LOADING_SUCCESS or
     * LOADING_FAILED, and each of these three codes closes the loading dialog.
     */
    public static final int CANCEL_LOADING_PROGRESS = 1;
    public static final int LOADING_SUCCESS = 2;
    public static final int LOADING_FAILED = 3;

    private ListView lv_index;

    private ArrayAdapter<String> mAdapter = null;
    /**
     * Parallel to mSource: index i holds the display name of the bean at index i there, so a list
     * position picked by the user indexes both lists.
     */
    private ArrayList<String> mData = new ArrayList<String>();

    private ArrayList<Object> mSource = new ArrayList<Object>();

    private Handler mHandler = null;

    private void initView() {
        // The adapter holds mData itself, so clearing and refilling that list in
        // getSubResourceList appears on screen once notifyDataSetChanged runs.
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mData);
        lv_index.setAdapter(mAdapter);
        lv_index.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Object node = mSource.get(position);
                if (node instanceof SubResourceNodeBean) {
                    int nodeType = ((SubResourceNodeBean) node).getNodeType();
                    // 该节点为监控点
                    if (SDKConstant.NodeType.TYPE_CAMERA_OR_DOOR == nodeType) {
                        SubResourceNodeBean cameraData = (SubResourceNodeBean) node;
                        // Any isOnline value other than 1 only shows a toast, and no screen opens.
                        if (1 == cameraData.getIsOnline()) { // 监控点在线状态 0、离线
                                                             // 1、在线
                            goLive(cameraData);
                        } else {
                            UIUtils.showToast(ResourceListActivity.this,
                                    R.string.device_not_online);
                        }
                    } else {
                        Object obj = mSource.get(position);

                        // For a non-camera node the type, id and name go to ResourceListActivity2,
                        // whose initData reads parentNodeType and parentId back with a default of
                        // 0 and uses name as its title.
                        int parentNodeType = ((SubResourceNodeBean) obj).getNodeType();
                        int pId = ((SubResourceNodeBean) obj).getId();
                        Intent intent = new Intent(ResourceListActivity.this,ResourceListActivity2.class);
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
                // Only camera nodes consume the long press; returning false for anything else
                // leaves the event unhandled, so no playback starts.
                if (node instanceof SubResourceNodeBean && SDKConstant.NodeType.TYPE_CAMERA_OR_DOOR == ((SubResourceNodeBean) node).getNodeType()) {
                    goPlayBack((SubResourceNodeBean) node);
                    return true;
                }
                return false;
            }
        });
    }

    private void initData() {
        // Created before any request is issued so the SDK callbacks have a handler to post to; a
        // no-argument Handler binds to the looper of the thread running this method.
        mHandler = new ViewHandler(this);

        Intent intent = getIntent();
        // getRootNode is checked first, so it wins if both extras are present; with neither extra
        // no request is made and the list stays empty. A missing type or id falls back to 0.
        if (intent.hasExtra("getRootNode")) {
            getRootControlCenter();
        } else if (intent.hasExtra("getChildNode")) {
            int parentNodeType = intent.getIntExtra("parentNodeType", 0);
            int parentId = intent.getIntExtra("parentId", 0);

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
        UIUtils.showLoadingProgressDialog(ResourceListActivity.this, R.string.loading_process_tip);
        VMSNetSDK.getInstance().getRootCtrlCenterInfo(1, SDKConstant.SysType.TYPE_VIDEO, 999, new OnVMSNetSDKBusiness() {

            @Override
            public void onFailure() {
                mHandler.sendEmptyMessage(LOADING_FAILED);
            }

            @Override
            public void onSuccess(Object obj) {
                super.onSuccess(obj);
                // The root's node type arrives as a String and is parsed to an int. The root
                // itself is not listed, only its children, which are fetched by a second request
                // that shows its own loading dialog.
                if (obj instanceof RootCtrlCenter) {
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

                    // Both lists are emptied before the result is checked, so a null or empty node
                    // list leaves them empty and reports LOADING_FAILED instead of success.
                    // Example: a reply with three nodes yields three names in mData and the three
                    // beans in mSource, in reply order.
                    mData.clear();
                    mSource.clear();
                    if (null != list && list.size() > 0) {
                        for (SubResourceNodeBean bean : list) {

                            mData.add(bean.getName());
                            mSource.add(bean);
                        }

                        mHandler.sendEmptyMessage(LOADING_SUCCESS);
                    } else {
                        mHandler.sendEmptyMessage(LOADING_FAILED);
                    }
                }
            }

        });
    }

    /**
     * Static, and it holds the activity only through a WeakReference, so messages waiting in the
     * queue do not keep a finished activity from being collected.
     */
    private static class ViewHandler extends Handler {

        private final WeakReference<ResourceListActivity> mActivity;

        ViewHandler(ResourceListActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void dispatchMessage(android.os.Message msg) {
            // The base dispatch runs handleMessage, which this class does not override, and then
            // the switch acts on the code.
            super.dispatchMessage(msg);
            switch (msg.what) {
            case CANCEL_LOADING_PROGRESS:
                UIUtils.cancelProgressDialog();
                break;
            case LOADING_SUCCESS:
                UIUtils.cancelProgressDialog();
                // Re-reads mData, which the callback already refilled before sending this code.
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
        return R.layout.ac_resource_list;
    }

    @Override
    public void findView() {
        titleView = (TitleView)findViewById(R.id.titleview);
        lv_index = (ListView) findViewById(R.id.lv_index);
    }

    @Override
    public void init() {
        // initView runs before initData so the adapter and click listeners exist before any data
        // can arrive.
        titleView.setTitle("监控系统列表").showBackButton(false,this).build();
        initView();
        initData();

    }

    /**
     * Assigned in findView and used in init, so findView has to run first.
     */
    private TitleView titleView;
}
