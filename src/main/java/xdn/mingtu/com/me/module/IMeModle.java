/*
 * Declares the model contract for the "me" screen: building its menu entries from a user's details
 * and uploading a list of image files.
 */
package xdn.mingtu.com.me.module;

import com.wusy.wusylibrary.base.IBaseMVPModle;
import com.wusy.wusylibrary.view.moduleComponents.ModuleViewBean;

import java.io.File;
import java.util.List;

import xdn.mingtu.com.login.bean.PersonBean;

public interface IMeModle extends IBaseMVPModle<ModuleViewBean> {
    List<ModuleViewBean> getModuleViewData(PersonBean personBean);

    void requestUpLoadImage(List<File> files);
}
