/*
 * Loads the current user's match list, first page only, through the sign-up presenter and shows it
 * in a swipe-menu list that supports long-press drag and swipe-to-dismiss. Building a
 * MineSignUpPresenter with this fragment makes the presenter call setPresenter back, and that call
 * is what fills mPresenter before the request is sent. The presenter reports loading, errors and
 * results through the SignUpView callbacks. Only getMatchSuccess acts on them here; the other
 * result callbacks are empty. The drag and dismiss listeners change user_matches and
 * mineMatchAdapter, which stay null until a non-empty list has arrived.
 */
package com.zq.app.maker.ui.mine.mine_sign_up;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.zq.app.lib.base.BaseFragment;
import com.zq.app.lib.widget.DividerDecoration;
import com.zq.app.maker.MakerApplication;
import com.zq.app.maker.R;
import com.zq.app.maker.entitiy.Release_list;
import com.zq.app.maker.entitiy.User_Activity;
import com.zq.app.maker.entitiy.User_Match;

import java.util.Collections;
import java.util.List;

/**
 * 赛事
 */
public class MineMatchFragment extends BaseFragment implements MineSignUpContract.SignUpView,View.OnClickListener{
    private SwipeMenuRecyclerView recyclerView;
    private MineSignUpContract.Presenter mPresenter;
    /**
     * The list handed to the adapter in getMatchSuccess. The drag and dismiss listeners change its
     * order and size before they notify the adapter.
     */
    private List<User_Match> user_matches;
    private Mine_MatchAdapter mineMatchAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_all_order,container,false);
        // Order matters. initView creates recyclerView before any result can reach
        // getMatchSuccess. initPresenter must run before initUser, because mPresenter is only
        // assigned through setPresenter.
        initView(view);
        initPresenter();
        initUser();
        return view;
    }
    private void initUser() {
        // Asks for page "1" of the signed-in user's matches. The answer comes back asynchronously
        // through getMatchSuccess, or through showError if the request fails.
        mPresenter.getMatch(MakerApplication.getInstance().getCurrentUser().getId(),"1");
    }

    private void initPresenter() {
        // The instance is not kept here. Its constructor passes itself to setPresenter, which
        // stores it in mPresenter.
        new MineSignUpPresenter(this);
    }

    private void initView(View view) {
        recyclerView = (SwipeMenuRecyclerView) view.findViewById(R.id.recyclerciew);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerDecoration decoration = new DividerDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(decoration);//添加分割线
        // A long press starts a drag, and each step of the drag is reported to onItemMoveListener.
        recyclerView.setLongPressDragEnabled(true);
        recyclerView.setOnItemMoveListener(onItemMoveListener);
        recyclerView.smoothOpenRightMenu(1);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        recyclerView.setOnClickListener(this);
    }


    @Override
    public void getMatchSuccess(List<User_Match> user) {
        // A null or empty result is ignored, so the list keeps its previous adapter, or stays
        // blank on the first load.
        if (user!=null&&user.size()>0){
            user_matches=user;
            mineMatchAdapter = new Mine_MatchAdapter(getActivity(),user);
            recyclerView.setAdapter(mineMatchAdapter);
        }
    }

    @Override
    public void getReleaseSuccess(List<Release_list> user) {

    }

    @Override
    public void getActivitySuccess(List<User_Activity> user) {

    }

    @Override
    public void setdeletecontest(String str) {

    }

    @Override
    public void setdeleteActivityRequired(String id) {

    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Both swipe directions use the same size for their button.
            int width = 200;

            int height = 300;
            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                    .setBackgroundDrawable(R.color.red)
                    .setText("删除")
                    .setTextColor(R.color.black)
                    .setTextSize(20)
                    .setWidth(width)
                    .setHeight(height);
            // Each side gets its own delete item, built the same way, so swiping either way shows
            // the same red button.
            swipeLeftMenu.addMenuItem(deleteItem);
            deleteItem = new SwipeMenuItem(getActivity())
                    .setBackgroundDrawable(R.color.red)
                    .setText("删除")
                    .setTextColor(R.color.black)
                    .setTextSize(20)
                    .setWidth(width)
                    .setHeight(height);
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };
    private OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            // Swaps the two entries. For example, dragging row 2 onto row 3 exchanges elements 2
            // and 3. Returning true tells the view the move was accepted.
            Collections.swap(user_matches, fromPosition, toPosition);
            mineMatchAdapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onItemDismiss(int position) {
            // The row is removed only from the local list; no delete request goes to the
            // presenter. The toast shows the zero-based position, so dismissing the top row shows
            // "第0条被删除".
            user_matches.remove(position);
            mineMatchAdapter.notifyItemRemoved(position);
            Toast.makeText(getActivity(), "第" + position + "条被删除", Toast.LENGTH_SHORT).show();
        }
    };/**
     * RecyclerView的Item的Menu点击监听。
     */
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {


        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // A menu tap only closes the menu. The row is not removed and no request is made.
            closeable.smoothCloseMenu();// 关闭被点击的菜单。
        }
    };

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
        // A null argument is ignored, so any presenter already stored stays in place.
        if (presenter!=null){
            mPresenter= (MineSignUpContract.Presenter) presenter;
        }
    }


    /**
     * Registered on the RecyclerView in initView, but it does nothing.
     */
    @Override
    public void onClick(View v) {
    }
}
