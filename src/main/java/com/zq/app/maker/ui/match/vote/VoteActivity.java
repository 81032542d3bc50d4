/*
 * Shows vote contests in a paged list and runs the voting flow through a presenter. onCreate
 * creates VotoPresenter, which registers itself through setPresenter, then asks for page 1. Each
 * page arrives in setVote, which rebuilds the adapter for page 1 and appends to the shown list for
 * later pages. Scrolling to the bottom requests the next page, and swipe-to-refresh reloads page 1
 * after a delay. Tapping a row's vote button stores that row in selectedVote and requests its
 * options; setVoteItem shows them in a dialog, confirming calls addVote, and a null reply in
 * setaddVote reloads page 1.
 */
package com.zq.app.maker.ui.match.vote;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zq.app.lib.listener.RecyclerItemClickListener;
import com.zq.app.maker.MakerApplication;
import com.zq.app.maker.R;
import com.zq.app.maker.base.BaseActivity;
import com.zq.app.maker.entitiy.Vote;
import com.zq.app.maker.entitiy.VoteItem;

import java.util.ArrayList;
import java.util.List;

public class VoteActivity extends BaseActivity implements VoteContract.VoteView {

    public static final int DELAY_MILLIS = 3000;
    /**
     * Message code the refresh handler reacts to; onRefreshListener posts it with a delay.
     */
    public static final int WHAT = 1;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.add_address_imageView)
    RelativeLayout addAddressImageView;
    @BindView(R.id.activity_vote)
    LinearLayout activityVote;

    /**
     * Assigned only through setPresenter, which the VotoPresenter constructor calls.
     */
    private VoteContract.Presenter mPresenter;
    /**
     * Assigned in initRecyclerview() by an id lookup; the scroll listener and setAdapter use this
     * field rather than the bound one.
     */
    private RecyclerView recyclerView;
    private VoteAdapter voteAdapter;
    /**
     * The last non-empty page received, kept only for the ten-row check that decides whether
     * another page may exist.
     */
    List<Vote> votes;
    /**
     * One-based page number, sent to the presenter as a string; refresh and a successful vote
     * reset it to 1.
     */
    int pageNo = 1;
    /**
     * True from a next-page request until a page with rows arrives (or the request fails), so
     * scroll events meanwhile ask for nothing more. An empty page leaves it set: paging ends there
     * until page 1 is loaded again.
     */
    private boolean loading;
    /**
     * The one list instance the adapter shows: cleared and refilled for page 1, appended to for
     * later pages.
     */
    List<Vote> voteList = new ArrayList<>();
    Vote selectedVote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote);
        ButterKnife.bind(this);
        // Has to run before initData(), since mPresenter is only assigned inside the VotoPresenter
        // constructor and getVote would otherwise be called on null.
        initPresenter();

        initData();
        // initRefresh() uses the recyclerView field assigned here, so this call has to come first.
        initRecyclerview();
        initRefresh();
    }

    public void initRefresh() {
        srl.setOnRefreshListener(onRefreshListener);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isSlideToBottom(recyclerView)) {
                    // A next page is requested only when the last non-empty page held exactly ten
                    // rows. Example: page 1 brings 10 rows, reaching the bottom sets pageNo to 2
                    // and loading to true, and further scroll events do nothing until setVote or
                    // showError clears loading; if page 2 brings 7 rows, the size check stops
                    // paging.
                    if (votes != null && votes.size() == 10 && votes.size() != 0 && !loading) {
                        pageNo++;
                        loading = true;
                        mPresenter.getVote("" + pageNo);
                    }
                }
            }
        });
    }

    /**
     * Runs on the main thread; the refresh message reloads page 1 and stops the spinner as soon as
     * the request is sent, not when its data arrives.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT:
                    pageNo = 1;
                    mPresenter.getVote("" + pageNo);
                    srl.setRefreshing(false);
                    break;
            }
        }
    };

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The spinner stays visible for this 2000 ms wait before the reload starts.
            handler.sendEmptyMessageDelayed(WHAT, 2000);
        }
    };

    /**
     * 判断是否滑动到了底部
     *
     * @param recyclerView
     * @return true 滑动到底部 false 未滑动到底部
     */
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        // At the bottom when the visible extent plus the scroll offset reaches the full range.
        // Example: extent 800 + offset 1200 >= range 2000 gives true. A list shorter than the view
        // (offset 0, extent >= range) also counts as at the bottom.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }


    private void initData() {
        mPresenter.getVote("" + pageNo);
    }

    private void initPresenter() {
        // The instance is kept only through the setPresenter callback its constructor makes.
        new VotoPresenter(this);
    }

    private void initRecyclerview() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setFocusable(false);
        // Row taps and long presses do nothing; voting goes through the adapter's IVote callback
        // instead.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    @Override
    public void setVote(List<Vote> vote) {
        // Only a non-empty page updates votes and clears loading.
        if (vote != null && vote.size() > 0) {
            this.votes = vote;
            loading = false;
        }
        // Page 1 gets a fresh adapter over voteList with the vote callback attached again; later
        // pages reuse the existing adapter, which shares voteList, so a notify is enough to show
        // appended rows.
        if (pageNo == 1) {
            voteList.clear();
            voteList.addAll(vote);
            voteAdapter = new VoteAdapter(this, voteList);
            setVoteCallback();
            recyclerView.setAdapter(voteAdapter);
            voteAdapter.notifyDataSetChanged();
        } else {
            voteList.addAll(vote);
            setVoteCallback();
            voteAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setVoteItem(final List<VoteItem> voteItem) {
        // The dialog fills up to three radio buttons from the first three entries; the buttons
        // left over when there are fewer options are hidden.
        if (voteItem != null && voteItem.size() > 0) {
            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.vote_dialog, (ViewGroup) findViewById(R.id.dialog));
            final RadioButton button = (RadioButton) layout.findViewById(R.id.radio1);
            final RadioButton button2 = (RadioButton) layout.findViewById(R.id.radio2);
            final RadioButton button3 = (RadioButton) layout.findViewById(R.id.radio3);
            // The leading spaces pad the option text away from the radio circle.
            button.setText("        " + voteItem.get(0).getValue());
            if (voteItem.size() > 1) {
                button2.setText("        " + voteItem.get(1).getValue());
            } else {
                button2.setVisibility(View.GONE);
            }
            if (voteItem.size() > 2) {
                button3.setText("        " + voteItem.get(2).getValue());
            } else {
                button3.setVisibility(View.GONE);
            }


            AlertDialog.Builder builder = new AlertDialog.Builder(VoteActivity.this);
            builder.setIcon(R.drawable.icon_mine_p);

            builder.setView(layout);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    if (button.isChecked()) {
                        // selectedVote was set by the adapter callback in setVoteCallback() before the
                        // options were requested. Both ids are parsed with Integer.parseInt, which
                        // throws NumberFormatException on non-numeric text.
                        mPresenter.addVote(Integer.parseInt(voteItem.get(0).getOption_id()), Integer.parseInt(selectedVote.getContest_id()), MakerApplication.getInstance().getCurrentUser().getId());
                    }
                    // Each checked button sends its own addVote; with none checked the dialog
                    // simply closes.
                    if (button2.isChecked()) {
                        mPresenter.addVote(Integer.parseInt(voteItem.get(1).getOption_id()), Integer.parseInt(selectedVote.getContest_id()), MakerApplication.getInstance().getCurrentUser().getId());
                    }
                    if (button3.isChecked()) {
                        mPresenter.addVote(Integer.parseInt(voteItem.get(2).getOption_id()), Integer.parseInt(selectedVote.getContest_id()), MakerApplication.getInstance().getCurrentUser().getId());
                    }
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    @Override
    public void setaddVote(String s) {
        // The presenter hands over addVote's result as is, and only a null result counts as
        // success here: page 1 is reloaded and a toast is shown. A non-null result changes nothing
        // on screen.
        if (s == null) {
            pageNo = 1;
            mPresenter.getVote("" + pageNo);
            voteAdapter.notifyDataSetChanged();
            Toast.makeText(this, "投票成功！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showRetry() {

    }

    @Override
    public void hideRetry() {

    }

    @Override
    public void showLoading() {
        this.showProgressDialog("加载中");
    }

    @Override
    public void hideLoading() {
        this.dismissProgressDialog();
    }

    @Override
    public void showError(String message) {
        // Clearing loading lets the next scroll to the bottom send another page request.
        loading = false;
        showWarning(message);
    }

    @Override
    public void setPresenter(Object presenter) {
        // A null presenter leaves any earlier one in place.
        if (presenter != null) {
            mPresenter = (VoteContract.Presenter) presenter;
        }
    }


    @OnClick({R.id.add_address_imageView})
    public void onClick(View view) {
        switch (view.getId()) {
            // Despite its id, this view closes the screen.
            case R.id.add_address_imageView:
                finish();
                break;
        }
    }

    /**
     * Must run after voteAdapter exists. The callback remembers the tapped row, because the
     * dialog's confirm handler later reads its contest id, and then requests that contest's
     * options, which come back through setVoteItem.
     */
    public void setVoteCallback() {
        voteAdapter.setIVote(new VoteAdapter.IVote() {
            @Override
            public void onVote(final Vote vote) {
                selectedVote = vote;
                mPresenter.getVoteItem(vote.getContest_id());
            }
        });
    }
}
