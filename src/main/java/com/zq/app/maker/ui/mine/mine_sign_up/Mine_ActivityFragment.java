/*
 * Shows the current user's activity sign-ups in a list whose rows can be dragged to reorder,
 * swiped away, or swiped open to a delete button on either side. onCreateView builds the list,
 * creates the presenter and then asks it for the user's activities. The result arrives in
 * getActivitySuccess, which installs a new adapter over the returned list. The fragment keeps that
 * same list object, so the drag and dismiss listeners edit exactly what the adapter draws. Loading
 * and error callbacks are passed on to BaseFragment's progress dialog and warning.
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

public class Mine_ActivityFragment extends BaseFragment implements MineSignUpContract.SignUpView,View.OnClickListener{
    private SwipeMenuRecyclerView recyclerView;
    private List<User_Activity> user_activities;
    private Mine_ActivityAdapter mine_activityAdapter;
    /**
     * 菜单创建器，在Item要创建菜单的时候调用。
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Both sides use identical red delete items. The width of 200 and height of 300 are
            // passed to the library as they are.
            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                    .setBackgroundDrawable(R.color.red)
                    .setText("删除") // 文字。
                    .setTextColor(R.color.black) // 文字颜色。
                    .setTextSize(20) // 文字大小。
                    .setWidth(200)
                    .setHeight(300);
            swipeLeftMenu.addMenuItem(deleteItem);// 添加一个按钮到左侧菜单。
            SwipeMenuItem deleteItem2 = new SwipeMenuItem(getActivity())
                    .setBackgroundDrawable(R.color.red)
                    .setText("删除") // 文字。
                    .setTextColor(R.color.black) // 文字颜色。
                    .setTextSize(20) // 文字大小。
                    .setWidth(200)
                    .setHeight(300);
            swipeRightMenu.addMenuItem(deleteItem2);// 添加一个按钮到右侧菜单。
        }
    };
    /**
     * 当Item移动的时候。
     */
    private OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            // 当Item被拖拽的时候。
            Collections.swap(user_activities, fromPosition, toPosition);
            mine_activityAdapter.notifyItemMoved(fromPosition, toPosition);
            return true;// 返回true表示处理了，返回false表示你没有处理。
        }

        @Override
        public void onItemDismiss(int position) {
            // 当Item被滑动删除的时候。
            user_activities.remove(position);
            mine_activityAdapter.notifyItemRemoved(position);
            // position is zero-based, so swiping away the top row shows 第0条.
            Toast.makeText(getActivity(), "第" + position + "条被删除", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            closeable.smoothCloseMenu();// 关闭被点击的菜单。

            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
            } else if (direction == SwipeMenuRecyclerView.LEFT_DIRECTION) {
            }
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The order here matters. initView must run first because getActivitySuccess calls
        // setAdapter on recyclerView. initUser dereferences mPresenter, which is assigned only in
        // setPresenter, so the presenter has to exist before the request is made.
        View view = inflater.inflate(R.layout.fragment_all_order, container, false);
        initView(view);
        initPresenter();
        initUser();

        return view;
    }

    private void initUser() {
        // Requires a logged-in user, because the result of getCurrentUser() is dereferenced
        // without a check. The id and the literal "1" go to the presenter unchanged.
        this.mPresenter.getActivity(MakerApplication.getInstance().getCurrentUser().getId(),"1");
    }

    /**
     * Set only through setPresenter. initPresenter keeps no reference to the presenter it builds.
     */
    private MineSignUpContract.Presenter mPresenter;
    private void initPresenter() {
        new MineSignUpPresenter(this);
    }

    private void initView(View view) {
        // The list id is looked up as spelled in the fragment_all_order layout.
        recyclerView= (SwipeMenuRecyclerView) view.findViewById(R.id.recyclerciew);
        // 设置布局管理器。
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 添加分割线。
        DividerDecoration divider = new DividerDecoration(getActivity(),LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(divider);
        // 设置长按拖拽。
        recyclerView.setLongPressDragEnabled(true);
        // 监听拖拽，更新UI。
        recyclerView.setOnItemMoveListener(onItemMoveListener);
        recyclerView.smoothOpenRightMenu(1);
        // 设置菜单创建器。
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        // 设置菜单Item点击监听。
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        recyclerView.setOnClickListener(this);
    }

    @Override
    public void setdeleteActivityRequired(String cityAddresses) {

    }

    @Override
    public void setdeletecontest(String cityAddresses) {

    }

    @Override
    public void getActivitySuccess(List<User_Activity> user) {
        // A null or empty result leaves the list field, the adapter and the rows already on screen
        // as they were.
        if (user!=null&&user.size()>0){
            // Kept so the move and dismiss listeners edit the same list the new adapter reads.
            user_activities = user;
            mine_activityAdapter =  new Mine_ActivityAdapter(getActivity(), user);
        recyclerView.setAdapter(mine_activityAdapter);
        }
    }

    @Override
    public void getReleaseSuccess(List<Release_list> user) {

    }

    @Override
    public void getMatchSuccess(List<User_Match> user) {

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
    public void showError(String errorMsg) {
        showWarning(errorMsg);
    }

    @Override
    public void setPresenter(Object presenter) {
        // A null presenter is ignored and any earlier one stays in use.
        if (presenter != null) {
            mPresenter = (MineSignUpContract.Presenter)presenter;
        }
    }

    @Override
    public void onClick(View v) {

    }
}
