/*
 * Connects a "me" view to a MeModle that the presenter creates for itself. Both are exposed
 * through the base presenter getters, and upload requests are forwarded directly to the model.
 */
package xdn.mingtu.com.me.presenter;

import com.wusy.wusylibrary.base.BaseMVPPresenter;
import com.wusy.wusylibrary.base.IBaseMVPModle;
import com.wusy.wusylibrary.base.IBaseMVPView;

import java.io.File;
import java.util.List;

import xdn.mingtu.com.me.module.IMeModle;
import xdn.mingtu.com.me.module.MeModle;
import xdn.mingtu.com.me.view.IMeView;

public class MePresenter extends BaseMVPPresenter<IMeView> implements IMePresenter {
    private IMeView view;
    private IMeModle modle;
    public MePresenter(IMeView view) {
        this.view = view;
        modle=new MeModle();
    }

    @Override
    public IBaseMVPView getMVPView() {
        return view;
    }

    @Override
    public IBaseMVPModle getModle() {
        return modle;
    }

    @Override
    public void uploadImage(List<File> file) {
        // The list is passed through unchanged. Nothing from the upload is reported back to the
        // view from this method.
        modle.requestUpLoadImage(file);
    }
}
