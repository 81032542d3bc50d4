/*
 * Shows one tab of an activity's entry list. It reads the activity id, asks the presenter for the
 * whole list, and keeps only the entries whose signup status matches its page. It then hands them
 * to the adapter and sets up the recycler view. Page 0 keeps status 1 and page 1 keeps status 2;
 * Entry_ListActivity creates one instance of each.
 */
package com.zq.app.maker.ui.activity.entry_list;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zq.app.lib.base.BaseFragment;
import com.zq.app.lib.listener.RecyclerItemClickListener;
import com.zq.app.lib.widget.DividerDecoration;
import com.zq.app.maker.R;
import com.zq.app.maker.entitiy.Entry_list;

import java.util.ArrayList;
import java.util.List;

public class Already_sign_inFragment extends BaseFragment implements Entry_ListContract.view{
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Entries kept for this page; a new list is built on each result, so entries from an earlier
     * result are not carried over.
     */
    List<Entry_list.ActivityBean> lists;
    Entry_list entry_lists;
    private Entry_ListAdapter entry_listAdapter;
    private Entry_ListContract.Presenter mPresenter;
    /**
     * From the host's "activityid" extra, 0 when absent, and sent to the server as a decimal
     * string.
     */
    private int activityid;
    /**
     * Tab index read from the "args_page" argument; it picks which signup status setgainUserList
     * keeps.
     */
    private int mPage;
    //创建fragment的静态方法
    public static Already_sign_inFragment newInstance(int page) {
        // Passing the page through setArguments lets onCreate read it back, even after the system
        // re-creates the fragment.
        Bundle args = new Bundle();
        args.putInt("args_page", page);
        Already_sign_inFragment fragment = new Already_sign_inFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the fragment to be built through newInstance, since only that sets the
        // arguments bundle read here.
        mPage = getArguments().getInt("args_page");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_already_sign_in, container, false);
        ButterKnife.bind(this, view);
        // The order matters. The adapter must exist before a result can arrive. initPresenter must
        // run before initData, because the presenter constructor calls setPresenter, and that is
        // what fills mPresenter.
        initgetIntent();
        initAdapter();
        initPresenter();
        initData();
        return view;
    }
    /**
     * Called when data arrives, not in onCreateView. It sets a linear layout, a divider, this
     * fragment's adapter, and a touch listener whose click and long-click callbacks do nothing.
     */
    private void initRecyclerview() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
//添加分割线
        DividerDecoration decoration = new DividerDecoration(getActivity(), 1);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(entry_listAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }
    private void initAdapter() {
        entry_listAdapter = new Entry_ListAdapter(getActivity());
    }
    private void initData() {
        // activityid + "" turns, for example, 42 into "42" for the request.
        mPresenter.getgainUserList(activityid + "");
    }
    private void initPresenter() {
        new Entry_ListPresenter(this);
    }
    private void initgetIntent() {
        activityid = getIntent().getIntExtra("activityid", 0);
        Log.e("6666666666", "initgetIntent: " + activityid);
    }
    @Override
    public void showRetry() {
    }
    @Override
    public void hideRetry() {
    }
    @Override
    public void showLoading() {
        showProgressDialog("加载中");
    }
    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }
    @Override
    public void showError(String message) {
        showWarning(message);
    }
    @Override
    public void setPresenter(Object presenter) {
        // A null presenter is ignored, and any earlier one stays in place.
        if (presenter != null) {
            mPresenter = (Entry_ListContract.Presenter) presenter;
        }
    }
    @Override
    public void setgainUserList(Entry_list entry_lists) {
        // A null result is dropped without touching the adapter or the recycler view.
        if (entry_lists != null && !"{}".equals(entry_lists)) {
            this.entry_lists = entry_lists;
            // Example: entries with statuses 1, 2, 1 give two rows on page 0 and one row on page
            // 1.
            if (mPage == 0) {
                lists = null;
                lists = new ArrayList<>();
                for (int j = 0; j < entry_lists.getActivity().size(); j++) {
                    if (entry_lists.getActivity().get(j).getSignup_status() == 1) {
                        lists.add(entry_lists.getActivity().get(j));
                    }
                }
            }
            if (mPage == 1) {
                lists = null;
                lists = new ArrayList<>();
                for (int j = 0; j < entry_lists.getActivity().size(); j++) {
                    if (entry_lists.getActivity().get(j).getSignup_status() == 2) {
                        lists.add(entry_lists.getActivity().get(j));
                    }
                }
            }
            // The filtered rows go to the adapter's appendList before the recycler view is set up,
            // so the adapter already holds them when it is attached.
            entry_listAdapter.appendList(lists);
            initRecyclerview();
        }
    }
    @Override
    public void setsendEnrollEmail(String string) {
        // Shows the returned text as a warning; a null result shows nothing.
        if (string != null) {
            showWarning(string);
        }
    }
}
