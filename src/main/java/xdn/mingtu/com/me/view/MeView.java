/*
 * Builds the "me" page from the PersonBean argument: the user's name, the avatar loaded from its
 * head URL, and a menu list that the model derives from the same bean. Tapping the avatar offers
 * camera or gallery. onActivityResult then turns the result into a file path, compresses the
 * image, writes a separate upload copy, shows it at once and passes it to the presenter.
 * showProgress and closeProgress do nothing, so no loading indicator appears while the upload
 * runs.
 */
package xdn.mingtu.com.me.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.wusy.wusylibrary.base.BaseMVPFragment;
import com.wusy.wusylibrary.util.ImageLoaderUtil;
import com.wusy.wusylibrary.view.TitleView;
import com.wusy.wusylibrary.view.moduleComponents.ModuleViewAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import xdn.mingtu.com.R;
import xdn.mingtu.com.config.Constant;
import xdn.mingtu.com.login.bean.PersonBean;
import xdn.mingtu.com.me.module.IMeModle;
import xdn.mingtu.com.me.presenter.MePresenter;
import xdn.mingtu.com.webview.WebviewUtil;

/**
 * 我的：姓名、头像（点击拍照或从相册选择后上传）和功能菜单
 */
public class MeView extends BaseMVPFragment<IMeView, MePresenter> implements IMeView, View.OnClickListener {
    /**
     * The camera writes its photo under this name in Constant.FILEDIR, and onActivityResult reads
     * it back from the same path. Both places must use the same name.
     */
    private static final String PHOTONAME = "headicon.jpg";
    /**
     * The compressed copy is saved under its own name, so the camera's original file is not
     * overwritten.
     */
    private static final String UPLOADNAME = "headicon_upload.jpg";

    private TitleView titleView;
    private ImageView img_headicon;
    private TextView tv_name;
    private ListView listView;

    @Override
    public Context getmContext() {
        return getContext();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void closeProgress() {

    }

    @Override
    public void showList(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    @Override
    public void showList(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {

    }

    @Override
    protected MePresenter createPresenter() {
        return new MePresenter(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_me;
    }

    @Override
    public void findView(View v) {
        titleView = (TitleView) v.findViewById(R.id.titleview);
        img_headicon = (ImageView) v.findViewById(R.id.fragment_me_headicon);
        tv_name = (TextView) v.findViewById(R.id.fragment_me_name);
        listView = (ListView) v.findViewById(R.id.fragment_me_listview);
    }

    @Override
    public void init() {
        titleView.setTitle("我的").showBackButton(false, getActivity()).build();
        // The fragment must be created with arguments that hold a PersonBean under "PersonBean".
        // Both the arguments and the bean are used here without a null check.
        PersonBean personBean = getArguments().getParcelable("PersonBean");
        tv_name.setText(personBean.getName());
        // The default avatar is shown while loading, when loading fails, and when the head URL is
        // empty.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.default_headicon)
                .showImageOnFail(R.mipmap.default_headicon)
                .showImageForEmptyUri(R.mipmap.default_headicon)
                .build();
        ImageLoaderUtil.getInstance(getContext()).loadingImage(personBean.getHeadUrl(), img_headicon, options);
        img_headicon.setOnClickListener(this);
        ModuleViewAdapter adapter = new ModuleViewAdapter(getContext());
        // Casts the presenter's model to IMeModle to get the menu entries built from the user
        // info.
        adapter.setList(((IMeModle) getmPresenter().getModle()).getModuleViewData(personBean));
        showList(adapter);
    }

    /**
     * 点击头像：选择拍照或相册
     */
    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(getContext())
                .setTitle("更换头像")
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index into the two-item array: 0 is the camera and 1 is the
                        // gallery.
                        if (which == 0) {
                            // 照片存到 Constant.FILEDIR，结果由MainView转交本页
                            WebviewUtil.getInstance().takePhone(getActivity(), null, Constant.CAMEARCODE, Constant.FILEDIR, PHOTONAME);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            // Because the fragment starts this intent, the gallery result comes
                            // back to this fragment's onActivityResult with ALBUMCODE.
                            startActivityForResult(intent, Constant.ALBUMCODE);
                        }
                    }
                }).show();
    }

    /**
     * 压缩所选图片，显示并上传
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or pick returns here early and leaves the current avatar unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String path;
        // The camera result always uses the fixed photo path. The gallery result uses the returned
        // content URI. Any other request code, or a gallery result with no data or URI, is
        // ignored.
        if (requestCode == Constant.CAMEARCODE) {
            path = Constant.FILEDIR + PHOTONAME;
        } else if (requestCode == Constant.ALBUMCODE && data != null && data.getData() != null) {
            path = getPath(data.getData());
        } else {
            return;
        }
        Bitmap bitmap = WebviewUtil.getInstance().compress(getActivity(), path);
        // Creates the directory before the upload copy is written, in case it does not exist yet.
        new File(Constant.FILEDIR).mkdirs();
        File file = WebviewUtil.getInstance().saveBitmapFile(bitmap, Constant.FILEDIR + UPLOADNAME);
        // The compressed bitmap is shown right away, before the upload completes.
        img_headicon.setImageBitmap(bitmap);
        List<File> files = new ArrayList<>();
        files.add(file);
        // The presenter's upload takes a list, which here always holds exactly one file.
        getmPresenter().uploadImage(files);
    }

    /**
     * 相册返回的图片地址转为文件路径
     */
    private String getPath(Uri uri) {
        // Queries the MediaStore DATA column for the picked image. If the query returns no cursor,
        // or the cursor has no row, the URI's own path is used instead.
        Cursor cursor = getContext().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        String path = cursor.moveToFirst() ? cursor.getString(0) : uri.getPath();
        // The cursor is closed once its single value has been read.
        cursor.close();
        return path;
    }
}
