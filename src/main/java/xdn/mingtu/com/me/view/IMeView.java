/*
 * Marker interface for the "me" screen's view, adding nothing to the base view contract.
 */
package xdn.mingtu.com.me.view;

import com.wusy.wusylibrary.base.IBaseMVPView;

public interface IMeView extends IBaseMVPView{
}
