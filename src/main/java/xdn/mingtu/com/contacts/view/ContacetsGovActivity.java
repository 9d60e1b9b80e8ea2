/*
 * Shows one level of the contacts tree below the id and title passed in the intent.
 * ContactsPresenter loads the data through loadSecondData and hands back a BaseAdapter through
 * showList. A tap on a unit row opens another instance of this activity with that unit's id and
 * name, so the user can go down level after level and step back with the back stack. Taps on any
 * other row type do nothing here.
 */
package xdn.mingtu.com.contacts.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.wusy.wusylibrary.base.BaseMVPActivity;
import com.wusy.wusylibrary.view.TitleView;

import xdn.mingtu.com.R;
import xdn.mingtu.com.contacts.bean.ContactsTowLevelBean;
import xdn.mingtu.com.contacts.presenter.ContactsPresenter;

/**
 * 部门或单位的下级列表：单位（含负责人）或人员；点击单位进入其人员
 */
public class ContacetsGovActivity extends BaseMVPActivity<IContacetsView, ContactsPresenter> implements IContacetsView, AdapterView.OnItemClickListener {

    private TitleView titleView;
    private ListView listView;

    @Override
    public String getIndex() {
        // This key is the screen's level, as the presenter sees it.
        return "GOV_SECOND";
    }

    @Override
    public Context getmContext() {
        return this;
    }

    /**
     * The progress callbacks do nothing on this screen.
     */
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
        return R.layout.activity_contacts_gov;
    }

    @Override
    public void findView() {
        titleView = (TitleView) findViewById(R.id.titleview);
        listView = (ListView) findViewById(R.id.listview);
    }

    @Override
    public void init() {
        // The title comes from the "title" extra; if the extra is missing, the value is null.
        titleView.setTitle(getIntent().getStringExtra("title")).showBackButton(true, this).build();
        listView.setOnItemClickListener(this);
        // If there is no "id" extra, 0 is passed to the presenter.
        getmPresenter().loadSecondData(getIntent().getIntExtra("id", 0));
    }

    /**
     * 只有单位列表的行可点击进入，人员行通过号码拨打电话
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Only unit rows lead further down. Rows of any other type are ignored by this handler.
        if (item instanceof ContactsTowLevelBean.ListBean) {
            ContactsTowLevelBean.ListBean bean = (ContactsTowLevelBean.ListBean) item;
            // The new screen goes on top of this one, so back returns to the parent list.
            Intent intent = new Intent(this, ContacetsGovActivity.class);
            intent.putExtra("id", bean.getId());
            intent.putExtra("title", bean.getName());
            startActivity(intent);
        }
    }
}
