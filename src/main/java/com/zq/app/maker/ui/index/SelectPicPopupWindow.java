/*
 * Bottom popup holding two buttons, both wired to the caller's listener. It spans the full width,
 * wraps its content height, takes focus, slides with the AnimBottom style and sits over a
 * translucent dark background. A touch released above the pop_layout panel closes it.
 */
package com.zq.app.maker.ui.index;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.zq.app.maker.R;

public class SelectPicPopupWindow extends PopupWindow {

	private Button company_service;
	private Button person_service;
	private View mMenuView;

	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the root's layout size comes from the width and height set
		// on the popup below.
		mMenuView = inflater.inflate(R.layout.apply_for_a_shop_popupwindow, null);
		company_service = (Button) mMenuView.findViewById(R.id.company_service);
		person_service = (Button) mMenuView.findViewById(R.id.person_service);
		company_service.setOnClickListener(itemsOnClick);
		person_service.setOnClickListener(itemsOnClick);
		setContentView(mMenuView);
		// 设置SelectPicPopupWindow的View
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setFocusable(true);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setAnimationStyle(R.style.AnimBottom);
		// 设置SelectPicPopupWindow弹出窗体动画效果
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 实例化一个ColorDrawable颜色为半透明
		this.setBackgroundDrawable(dw);
		// 设置SelectPicPopupWindow弹出窗体的背景
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Both values are measured from the top of mMenuView. With the panel top at 400
				// and a release at y = 100, the touch lies above the panel and the popup closes.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Every touch on the root view is consumed, including touches that do not close
				// the popup.
				return true;
			}
		});

	}

}
