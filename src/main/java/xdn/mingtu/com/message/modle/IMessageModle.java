package xdn.mingtu.com.message.modle;

import com.wusy.wusylibrary.base.IBaseMVPModle;

import xdn.mingtu.com.message.bean.MessageBean;

/**
 * 消息列表：requestData(Constant.REFEASH_LIST) 取第一页，requestData(Constant.LOADMORE_LSIT) 取下一页
 */
public interface IMessageModle extends IBaseMVPModle<MessageBean.ListBean> {
}
