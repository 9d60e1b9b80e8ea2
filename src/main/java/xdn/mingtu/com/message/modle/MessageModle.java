/*
 * Fetches messages page by page. Each request POSTs a page number with the stored token, and the
 * result goes to the presenter's Handler as REQUEST_SUCCESS or REQUEST_ERROR. A refresh always
 * asks for page 1 and replaces the list. A load-more asks for page + 1 and appends, and is skipped
 * while another load-more is pending or once the list has reached total.
 */
package xdn.mingtu.com.message.modle;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.wusy.wusylibrary.util.OkHttpUtil;
import com.wusy.wusylibrary.util.SharedPreferencesUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import xdn.mingtu.com.config.Constant;
import xdn.mingtu.com.config.RequestUrl;
import xdn.mingtu.com.message.bean.MessageBean;

public class MessageModle implements IMessageModle {
    /**
     * getList creates this lazily. Each successful response replaces it with a new list rather
     * than changing it in place.
     */
    private List<MessageBean.ListBean> list;
    /**
     * The last page loaded successfully. It changes only when a response has code 0.
     */
    private int page = 1;
    /**
     * The total from the last successful response. It starts at 0, so a load-more before any
     * successful refresh returns at once, because a list size of 0 is already >= 0.
     */
    private int total;
    private boolean loadingMore;
    private String token = "";
    private Handler handler;
    private OkHttpUtil okHttpUtil;
    private RequestUrl requestUrl;

    public MessageModle(Context context, Handler handler) {
        this.handler = handler;
        okHttpUtil = OkHttpUtil.getInstance();
        requestUrl = RequestUrl.getInstance();
        // The token is read once, at construction. Later changes to the stored token are not seen
        // by this instance.
        token = (String) SharedPreferencesUtil.getInstance(context).getData("token", "");
    }

    @Override
    public List<MessageBean.ListBean> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    @Override
    public void requestData(final int source) {
        // 已加载全部消息或下一页还在请求时不再请求下一页
        if (source == Constant.LOADMORE_LSIT) {
            if (loadingMore || getList().size() >= total) {
                return;
            }
            loadingMore = true;
        }
        // Example: with pages 1 and 2 loaded, page is 2, so a load-more requests page 3, while a
        // refresh requests page 1.
        final int requestPage = source == Constant.REFEASH_LIST ? 1 : page + 1;
        Map<String, String> map = new HashMap<>();
        map.put("page", requestPage + "");
        okHttpUtil.asynPost(requestUrl.getOneLevelMessageURL(), token, map, new OkHttpUtil.ResultCallBack() {
            @Override
            public void successListener(Call call, String responseStr) {
                // Cleared first in both callbacks, so a finished load-more lets the next one
                // through whether it succeeded or not.
                endLoadMore(source);
                MessageBean bean = new Gson().fromJson(responseStr, MessageBean.class);
                if (bean.getCode() == 0) {
                    // 刷新时换成第一页，加载更多时接在后面
                    List<MessageBean.ListBean> newList = new ArrayList<>();
                    if (source == Constant.LOADMORE_LSIT) {
                        newList.addAll(getList());
                    }
                    newList.addAll(bean.getList());
                    // Replacing the list reference is why MessageHandler reads getList again after
                    // every success.
                    list = newList;
                    // Paging state changes only on success. After an error response, the next
                    // load-more asks for the same page again.
                    page = requestPage;
                    total = bean.getTotal();
                    handler.sendEmptyMessage(Constant.REQUEST_SUCCESS);
                } else {
                    Message message = new Message();
                    // The server's message is wrapped in an IOException, so the handler treats
                    // server errors the same way as network failures.
                    message.obj = new IOException(bean.getMsg());
                    message.what = Constant.REQUEST_ERROR;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void failListener(Call call, IOException e) {
                endLoadMore(source);
                Message message = new Message();
                message.obj = e;
                message.what = Constant.REQUEST_ERROR;
                handler.sendMessage(message);
            }
        });
    }

    private void endLoadMore(int source) {
        if (source == Constant.LOADMORE_LSIT) {
            loadingMore = false;
        }
    }
}
