/*
 * Shows a paged list of matches for the category id passed as the "tag" extra. onCreate builds
 * MatchListPresenter, which hands itself back through setPresenter, then asks for page 1; each
 * result arrives in loadList, which replaces or appends adapter rows depending on pageNo and, on
 * the first result, wires the RecyclerView and a click listener that opens MatchDetailActivity.
 * Reaching the bottom asks for the next page only while the last non-empty page held exactly 10
 * rows and no request is pending. Pull-to-refresh waits two seconds through a Handler, then
 * reloads page 1. The pageNo, matches and loading fields are shared by these paths.
 */
package com.zq.app.maker.ui.match.list;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yyydjk.library.DropDownMenu;
import com.zq.app.lib.listener.RecyclerItemClickListener;
import com.zq.app.maker.R;
import com.zq.app.maker.base.BaseActivity;
import com.zq.app.maker.entitiy.Gategorys;
import com.zq.app.maker.entitiy.Match;
import com.zq.app.maker.ui.ProductList.list.GirdDropDownAdapter;
import com.zq.app.maker.ui.match.detail.MatchDetailActivity;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MatchListActivity extends BaseActivity implements MatchListContract.View {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.exit_imageView)
    RelativeLayout exitImageView;
    private MatchListContract.Presenter mPresenter;
    private MatchAdapter matchAdapter;
    List<Match> matches;
    public static final String INTENT_GATEGORY="name";
    /**
     * Keys under which the item click in loadList passes the match id, expense and date comparison
     * result to MatchDetailActivity.
     */
    public static final String MATCH_ID="match_id";
    public static final String MATCH_PRICE="match_price";
    public static final String LASTTIME = "lasttime";
    private DropDownMenu dropDownMenu;
    private GirdDropDownAdapter cityAdapter,gategoryAdapter,orderAdapter;
    private List<View> popupViews = new ArrayList<>();

    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    private String gategoryName;
    /**
     * Category id read from the "tag" extra and sent as the contest type of every page request.
     */
    int tag=0;
    /**
     * Page most recently requested: when a result arrives, 1 means replace the list and anything
     * higher means append.
     */
    int pageNo = 1;
    /**
     * True from a next-page request until a page with rows arrives (or the request fails), so
     * scroll events meanwhile ask for nothing more. An empty page leaves it set: paging ends there
     * until page 1 is loaded again.
     */
    private boolean loading;
    @Override
   protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_list);
        ButterKnife.bind(this);
        // The presenter's constructor calls setPresenter, which is what assigns mPresenter, so
        // this must run before initData uses it.
        new MatchListPresenter(this);
        init();
        initData();

        initRefresh();
    }

    private void initData() {
        Intent intent = getIntent();
        // Falls back to 0 when the extra is absent; both numbers are sent to the presenter as
        // strings.
        tag = intent.getIntExtra("tag",0);
            mPresenter.getMatchList(tag+"",pageNo+"");
        }
    private void init() {
        matchAdapter = new MatchAdapter(this);
    }

    @Override
    public void setDropDownMenu(List<Gategorys> gategory) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(matchAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView,new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view,int position) {
                Intent intent = new Intent(MatchListActivity.this,MatchDetailActivity.class);
                intent.putExtra("matchDetail",(Serializable) matchAdapter.getItem(position));
                toActivity(intent);

            }

            @Override
            public void onItemLongClick(View view,int position) {

            }
        }));
    }

    public void initRefresh(){
           srl.setOnRefreshListener(onRefreshListener);
        //recycleview监听滑动
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Paging is driven from scroll callbacks; matches holds only the last non-empty
                // page, so a page with fewer than 10 rows is taken as the end.
                if(isSlideToBottom(recyclerView)){
                    if(matches != null && matches.size() == 10 &&  matches.size() != 0 && !loading) {
                        // pageNo moves forward before the request is sent, so the result is
                        // treated as an append.
                        pageNo++;
                        loading = true;
                        mPresenter.getMatchList(tag+"",pageNo+"");
                    }
                }
            }
        });
    }

    /**
     * True when the visible window reaches the end of the content: with range 2000, extent 800 and
     * offset 1200, 800 + 1200 >= 2000. Content shorter than the view, with offset 0, also counts
     * as the bottom.
     */
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }
    /**
     * Message 1 resets to page 1 and reloads. The spinner stops when the request is sent, not when
     * its result arrives, and loading is left for loadList to clear.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    pageNo = 1;
                    mPresenter.getMatchList(tag+"",pageNo+"");
                    srl.setRefreshing(false);
                    break;
            }
        }
    };

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
    @Override
    public void onRefresh() {
        // The reload is posted two seconds later rather than run now; the spinner keeps showing
        // until then.
        handler.sendEmptyMessageDelayed(1,2000);
    }
};


    @Override
    public void loadList(List<Match> matches) {
        if(matches != null && matches.size()>0) {
            this.matches = matches;
            loading = false;
        }
        if (pageNo ==1){
            matchAdapter.fillList(matches);
        }else {
            matchAdapter.appendList(matches);
        }
        boolean firstLoad = recyclerView.getAdapter() == null;
        // Set once: a new layout manager would put an appended list back at its top.
        if (firstLoad) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(matchAdapter);
        }
        // Added in the same first-load step as the adapter, so later pages do not stack extra
        // touch listeners.
        if (firstLoad) recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView,new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //比较创建时间与截止日期
                String creationTime = matchAdapter.getItem(position).getCreation_time();
                String closingDate = matchAdapter.getItem(position).getClosing_date();
                // Both strings must follow year-month-day hour:minute:second. If one fails to
                // parse, its Calendar keeps the current time from getInstance. A failure on
                // creationTime also skips the parse of closingDate, so both then hold the current
                // time.
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar c1 = Calendar.getInstance();
                Calendar c2 = Calendar.getInstance();
                // When either date is missing, lastTimeState keeps its previous value, which is null
                // before the first comparison.
                if (creationTime == null || closingDate == null || "".equals(creationTime) || "".equals(closingDate)){

                }else {
                    try {
                        c1.setTime(df.parse(creationTime));
                        c2.setTime(df.parse(closingDate));
                    }catch (ParseException e){
                        System.err.println("格式不正确");
                    }
                    // A negative result means creation comes before closing and stores the "less
                    // than" label, zero stores "equal" and a positive result stores "greater
                    // than"; the chosen label is what LASTTIME carries.
                    int result = c1.compareTo(c2);
                    if (result == 0) {
                        lastTimeState = "相等";
                        Log.e("hhhhh", "onItemClick:相等 ");
                    }else if(result < 0){
                        lastTimeState = "小于";
                        Log.e("hhhhh", "onItemClick:小于 ");
                    }else{
                        lastTimeState = "大于";
                        Log.e("hhhhh", "onItemClick:大于 ");
                    }
                }
                Intent intent = new Intent(MatchListActivity.this,MatchDetailActivity.class);
                Log.e("fffffffff", "onItemClick: "+matchAdapter.getItem(position));
                intent.putExtra(MATCH_ID,matchAdapter.getItem(position).getId());
                intent.putExtra(MATCH_PRICE,matchAdapter.getItem(position).getExpense());
                intent.putExtra(LASTTIME,lastTimeState);
                // The value passed under "token" comes from getOrganizd.
                intent.putExtra("token",matchAdapter.getItem(position).getOrganizd());
                toActivity(intent);
            }
            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }
    private String lastTimeState;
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
        loading = false;
        showWarning(message);
    }

    @Override
    public void setPresenter(Object presenter) {
        // A null argument is ignored and the current presenter is kept.
        if(presenter != null){
            mPresenter = (MatchListContract.Presenter)presenter;
        }
    }



    @OnClick(R.id.exit_imageView)
    public void onClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending refresh message so the delayed reload cannot reach srl or the
        // presenter after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
