/*
 * Adds two calls to the base MVP view: stopping the pull-to-refresh spinner and opening the
 * message web page.
 */
package xdn.mingtu.com.message.view;

import com.wusy.wusylibrary.base.IBaseMVPView;

public interface IMessageView extends IBaseMVPView
{
    void hideRefreshAnimation();
    void toWebViewActivity();
}
