/*
 * Shows a full-width drop-down of six category rows, all wired to the one click listener the
 * caller passes in, so the caller tells the rows apart by view id. The layout is inflated once, in
 * the constructor. The window matches the parent's width, wraps the rows' height, is focusable and
 * has a dimmed background. A touch listener on the inflated root dismisses the window when a
 * finger lifts above the inner panel, so the area over the panel acts as a close area.
 */
package com.zq.app.maker.ui.activity.list;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zq.app.maker.R;

public class ActivitiesPopupWindow extends PopupWindow {

    private View mMenuView;
    private RelativeLayout Bodybuilding;
    private RelativeLayout travel;
    private RelativeLayout activities;
    private RelativeLayout salon;
    private RelativeLayout Train;
    private RelativeLayout Code;

    /**
     * A row click does not dismiss the window here; the listener passed in does that, as
     * ActivityListActivity's itemsOnClick shows.
     */
    public ActivitiesPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.activities_popupwindow, null);
        Bodybuilding = (RelativeLayout) mMenuView.findViewById(R.id.Bodybuilding);
        travel = (RelativeLayout) mMenuView.findViewById(R.id.travel);
        activities = (RelativeLayout) mMenuView.findViewById(R.id.activities);
        salon = (RelativeLayout) mMenuView.findViewById(R.id.salon);
        Train = (RelativeLayout) mMenuView.findViewById(R.id.Train);
        Code = (RelativeLayout) mMenuView.findViewById(R.id.Code);
        //设置按钮监听
        Bodybuilding.setOnClickListener(itemsOnClick);
        travel.setOnClickListener(itemsOnClick);
        activities.setOnClickListener(itemsOnClick);
        salon.setOnClickListener(itemsOnClick);
        Train.setOnClickListener(itemsOnClick);
        Code.setOnClickListener(itemsOnClick);
        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);

        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The panel's top is read in the root's coordinates on each touch, which is the
                // same space as event.getY(), because the listener sits on the root.
                int height = mMenuView.findViewById(R.id.popuwindow).getTop();
                int y = (int) event.getY();
                // Only ACTION_UP decides. A lift at y=40 over a panel whose top is 120 dismisses
                // the window; a lift at y=200 does not.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true for DOWN is what keeps the later UP coming to this listener.
                return true;
            }
        });
    }
}
