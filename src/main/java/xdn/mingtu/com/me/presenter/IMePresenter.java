/*
 * Presenter contract for the "me" screen, adding an image-upload request to the base presenter
 * operations.
 */
package xdn.mingtu.com.me.presenter;

import com.wusy.wusylibrary.base.IBaseMVPPresenter;

import java.io.File;
import java.util.List;

public interface IMePresenter extends IBaseMVPPresenter {
    void uploadImage(List<File> file);
}
