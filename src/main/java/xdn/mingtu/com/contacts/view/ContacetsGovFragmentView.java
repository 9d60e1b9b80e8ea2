/*
 * The contacts tab, a fragment showing the department list. init asks ContactsPresenter for the
 * first-level data, and the presenter returns a BaseAdapter through showList. A tap on a
 * department opens ContacetsGovActivity with that department's id and name.
 */
package xdn.mingtu.com.contacts.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.wusy.wusylibrary.base.BaseMVPFragment;
import com.wusy.wusylibrary.view.TitleView;

import xdn.mingtu.com.R;
import xdn.mingtu.com.contacts.bean.ContactsOneLevelBean;
import xdn.mingtu.com.contacts.presenter.ContactsPresenter;

/**
 * 通讯录标签页：部门列表，点击部门进入其单位或人员
 */
public class ContacetsGovFragmentView extends BaseMVPFragment<IContacetsView, ContactsPresenter> implements IContacetsView, AdapterView.OnItemClickListener {

    private TitleView titleView;
    private ListView listView;

    @Override
    public String getIndex() {
        // This key marks the first level for the presenter.
        return "GOV_FIRST";
    }

    @Override
    public Context getmContext() {
        // getContext() is null while the fragment is not attached.
        return getContext();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void closeProgress() {

    }

    @Override
    public void showList(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    @Override
    public void showList(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {

    }

    @Override
    protected ContactsPresenter createPresenter() {
        return new ContactsPresenter(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_contacts_gov;
    }

    @Override
    public void findView(View v) {
        titleView = (TitleView) v.findViewById(R.id.titleview);
        listView = (ListView) v.findViewById(R.id.listview);
    }

    @Override
    public void init() {
        // The back button is hidden, since this is the top of the contacts tree.
        titleView.setTitle("通讯录").showBackButton(false, getActivity()).build();
        listView.setOnItemClickListener(this);
        getmPresenter().loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast expects every row to be a department entry. Any other item type would throw a
        // ClassCastException.
        ContactsOneLevelBean.ContactsOneLevelListBean bean = (ContactsOneLevelBean.ContactsOneLevelListBean) parent.getItemAtPosition(position);
        // The id and name are passed under the same "id" and "title" keys that
        // ContacetsGovActivity reads.
        Intent intent = new Intent(getContext(), ContacetsGovActivity.class);
        intent.putExtra("id", bean.getId());
        intent.putExtra("title", bean.getName());
        startActivity(intent);
    }
}
