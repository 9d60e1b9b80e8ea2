/*
 * Fragment that shows the message list and passes each data action to its presenter. findView must
 * run before init, because init and every callback use the fields it fills. Scrolling the list
 * asks the presenter for more rows, and a pull-to-refresh asks it to reload. Rows reach the screen
 * when showList(RecyclerView.Adapter) installs an adapter, and hideRefreshAnimation stops the
 * spinner. toWebViewActivity opens the second-level message page in a web view screen.
 */
package xdn.mingtu.com.message.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.BaseAdapter;

import com.wusy.wusylibrary.base.BaseMVPFragment;
import com.wusy.wusylibrary.base.BaseRecyclerAdapter;
import com.wusy.wusylibrary.view.TitleView;

import xdn.mingtu.com.R;
import xdn.mingtu.com.config.RequestUrl;
import xdn.mingtu.com.message.presenter.MessagePresenter;
import xdn.mingtu.com.webview.WebViewActivity;

public class MessageView extends BaseMVPFragment<IMessageView,MessagePresenter> implements IMessageView, SwipeRefreshLayout.OnRefreshListener
{

    private RecyclerView recyclerView;
    private TitleView titleView;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public Context getmContext()
    {
        return getContext();
    }

    @Override
    public void showProgress()
    {

    }

    @Override
    public void closeProgress()
    {

    }

    @Override
    public void showList(BaseAdapter adapter)
    {

    }

    /**
     * Of the two showList overloads, only this one acts; the adapter replaces any adapter the list
     * already had.
     */
    @Override
    public void showList(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        recyclerView.setAdapter(adapter);
    }


    @Override
    protected MessagePresenter createPresenter()
    {
        return new MessagePresenter(this);
    }

    @Override
    public int getContentViewId()
    {
        return R.layout.fragment_message;
    }

    @Override
    public void findView(View v)
    {

        titleView = (TitleView) v.findViewById(R.id.titleview);
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerview);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swiperefreshlayout);
    }

    @Override
    public void init() {
        // The title bar is built without a back button.
        titleView.setTitle("消息").showBackButton(false, getActivity()).build();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // A fixed size lets the list skip re-measuring itself when the adapter's items change.
        recyclerView.setHasFixedSize(true);
        // The page number passed to onLoadMore is not used here; the presenter's loadMoreList is
        // called with no arguments.
        recyclerView.addOnScrollListener(new BaseRecyclerAdapter.LoadMoreRecyclerOnScrollListener(linearLayoutManager)
        {
            @Override
            public void onLoadMore(int currentPage)
            {
                getmPresenter().loadMoreList();
            }
        });
        // This fragment is the refresh listener, so a pull runs onRefresh below.
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.blue, R.color.green, R.color.red, R.color.yellow);
        // The first load starts only after the layout manager and both listeners are in place.
        getmPresenter().initMessageList();
    }

    @Override
    public void onRefresh()
    {
        getmPresenter().refeashList();
    }

    @Override
    public void hideRefreshAnimation() {
        // Needs to be called once each refresh finishes, or the spinner keeps turning.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void toWebViewActivity() {
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        // Both extras use plain string keys, url and title, so the target screen must read them
        // under these same keys.
        intent.putExtra("url", RequestUrl.getInstance().getTowLevelMessageH5PageURL());
        intent.putExtra("title", "资讯消息");
        startActivity(intent);
    }

    //消息广播
    class MessageBrodcast extends BroadcastReceiver{
      

        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }

}
