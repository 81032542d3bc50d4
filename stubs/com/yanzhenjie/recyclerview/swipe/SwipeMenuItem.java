// Stand-in for com.yanzhenjie.recyclerview.swipe.SwipeMenuItem (recyclerview-swipe, pre-1.1 API): one button of a swipe menu.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SwipeMenuItem {

    private final Context mContext;
    private int mBackgroundRes;
    private String mText;
    private int mTextColor;
    private boolean mHasTextColor;
    private int mTextSize;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    /** Background drawable or colour resource id. */
    public SwipeMenuItem setBackgroundDrawable(int resId) {
        mBackgroundRes = resId;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        mText = text;
        return this;
    }

    /** A colour value (ARGB), as in the library. */
    public SwipeMenuItem setTextColor(int color) {
        mTextColor = color;
        mHasTextColor = true;
        return this;
    }

    /** Text size in sp. */
    public SwipeMenuItem setTextSize(int textSize) {
        mTextSize = textSize;
        return this;
    }

    /** Width in px, or a LayoutParams constant. */
    public SwipeMenuItem setWidth(int width) {
        mWidth = width;
        return this;
    }

    /** Height in px, or a LayoutParams constant. */
    public SwipeMenuItem setHeight(int height) {
        mHeight = height;
        return this;
    }

    /** The view shown for this item in a menu strip. */
    TextView createView() {
        TextView view = new TextView(mContext);
        view.setLayoutParams(new LinearLayout.LayoutParams(mWidth, mHeight));
        view.setGravity(Gravity.CENTER);
        view.setClickable(true);
        if (mBackgroundRes != 0) {
            view.setBackgroundResource(mBackgroundRes);
        }
        if (mText != null) {
            view.setText(mText);
        }
        if (mHasTextColor) {
            view.setTextColor(mTextColor);
        }
        if (mTextSize > 0) {
            view.setTextSize(mTextSize);
        }
        return view;
    }
}
