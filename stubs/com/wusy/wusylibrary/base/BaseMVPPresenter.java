// Replaces the unavailable com.wusy.wusylibrary library: base class of the app's presenters.
package com.wusy.wusylibrary.base;

/**
 * Base of the presenters; V is the view contract the presenter drives.
 */
public abstract class BaseMVPPresenter<V extends IBaseMVPView> implements IBaseMVPPresenter {
}
