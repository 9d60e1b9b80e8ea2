// Replaces the unavailable com.wusy.wusylibrary library: the presenter side of its MVP contract.
package com.wusy.wusylibrary.base;

/**
 * A presenter joins one view with one model.
 */
public interface IBaseMVPPresenter {
    IBaseMVPView getMVPView();

    IBaseMVPModle getModle();
}
