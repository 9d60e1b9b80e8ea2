/*
 * Defines three list actions. In MessagePresenter the first two both request page one, and the
 * third requests the next page.
 */
package xdn.mingtu.com.message.presenter;

import com.wusy.wusylibrary.base.IBaseMVPPresenter;

/**
 * 消息列表：首次加载、下拉刷新、加载更多
 */
public interface IMessagePresenter extends IBaseMVPPresenter {
    void initMessageList();

    void refeashList();

    void loadMoreList();
}
