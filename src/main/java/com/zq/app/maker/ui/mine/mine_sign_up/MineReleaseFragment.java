/*
 * Loads the current user's published items, first page only, through the sign-up presenter and
 * lists them with long-press drag, swipe-to-dismiss and a delete button on each swipe side. The
 * presenter is created with this fragment and hands itself back through setPresenter, so
 * mPresenter is set before initUser sends the request. Of the SignUpView callbacks, only
 * getReleaseSuccess uses its data; it installs a Mine_ReleaseAdapter over the received list. The
 * drag and dismiss handlers edit user_releases and that adapter, and both stay null until a
 * non-empty result has arrived.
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
 * 发布
 */
public class MineReleaseFragment extends BaseFragment implements MineSignUpContract.SignUpView,View.OnClickListener{
    private SwipeMenuRecyclerView recyclerView;
    private MineSignUpContract.Presenter mPresenter;
    /**
     * The list given to mine_releaseAdapter. Drag and dismiss change it in place before they
     * notify the adapter.
     */
    private List<Release_list>user_releases;
    private Mine_ReleaseAdapter mine_releaseAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_all_order,container,false);
        // initView must come first so recyclerView exists. initPresenter must precede initUser
        // because mPresenter is only assigned through setPresenter.
        initView(view);
        initPresenter();
        initUser();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Adds nothing to the base behaviour. The request is sent from onCreateView whether or not
        // the page is visible.
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initUser() {
        // Requests page "1" of the signed-in user's releases. The reply arrives later through
        // getReleaseSuccess or showError.
        mPresenter.getRelease(MakerApplication.getInstance().getCurrentUser().getId(),"1");
    }

    private void initPresenter() {
        // The constructor calls setPresenter on this fragment, which is how mPresenter gets set.
        // The new object is not kept here.
        new MineSignUpPresenter(this);
    }

    private void initView(View view) {
        recyclerView = (SwipeMenuRecyclerView) view.findViewById(R.id.recyclerciew);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerDecoration decoration = new DividerDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(decoration);//添加分割线
        // A long press starts dragging a row. Every step of the drag reaches onItemMoveListener.
        recyclerView.setLongPressDragEnabled(true);
        recyclerView.setOnItemMoveListener(onItemMoveListener);
        recyclerView.smoothOpenRightMenu(1);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        // 监听菜单点击
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        recyclerView.setOnClickListener(this);
    }


    @Override
    public void getMatchSuccess(List<User_Match> user) {

    }

    @Override
    public void getReleaseSuccess(List<Release_list> user) {
        // A null or empty reply is dropped, so the list keeps whatever adapter it already had, or
        // none at all.
        if (user!=null&&user.size()>0){
            user_releases=user;
            mine_releaseAdapter = new Mine_ReleaseAdapter(getActivity(),user);
            recyclerView.setAdapter(mine_releaseAdapter);
        }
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
            // One size is shared by the left and right delete buttons.
            int width = 200;

            int height = 300;
            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                    .setBackgroundDrawable(R.color.red)
                    .setText("删除")
                    .setTextColor(R.color.black)
                    .setTextSize(20)
                    .setWidth(width)
                    .setHeight(height);
            swipeLeftMenu.addMenuItem(deleteItem);
            // A separate item with identical settings is built for the right-hand menu.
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
            // Exchanges the dragged entry with the one at the target index. For example, moving
            // from 0 to 1 swaps the first two entries. Returning true accepts the move.
            Collections.swap(user_releases, fromPosition, toPosition);
            mine_releaseAdapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onItemDismiss(int position) {
            // Removes the entry locally only, with no server call. The toast counts from zero, so
            // dismissing the second row shows "第1条被删除".
            user_releases.remove(position);
            mine_releaseAdapter.notifyItemRemoved(position);
            Toast.makeText(getActivity(), "第" + position + "条被删除", Toast.LENGTH_SHORT).show();
        }
    };/**
     * RecyclerView的Item的Menu点击监听。
     */
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {


        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // A tap on a menu button just closes the menu. Nothing is deleted.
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
        // A null presenter is ignored, so the previously stored one is kept.
        if (presenter!=null){
            mPresenter= (MineSignUpContract.Presenter) presenter;
        }
    }


    @Override
    public void onClick(View v) {
    }
}
