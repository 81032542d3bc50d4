/*
 * Builds one vertical LinearLayout page per pageSize texts and lets ViewFlipper cycle through
 * them. setRollingText rebuilds the pages from scratch. setPageSize and setClickColor only affect
 * what it builds later, though setClickColor also recolours existing lines. Flipping starts only
 * through resume, so call it after the text is set.
 */
package com.zq.app.maker.scrollview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Rolling notice board: the texts are shown pageSize lines at a time, and while resumed the pages
 * roll upward one after another every {@link #INTERVAL} ms, back to the first after the last. A
 * line shows the click colour while pressed; tapping it reports its TextView.
 */
public class RollingView extends ViewFlipper {
    /**
     * Milliseconds between page flips, handed to setFlipInterval.
     */
    private static final int INTERVAL = 3000;
    /**
     * Unpressed text colour; clickColor also starts at this value, so pressing shows no change
     * until setClickColor is called.
     */
    private static final int NORMAL_COLOR = 0xFF333333;

    public interface onItemClickListener {
        void onItemClick(TextView v);
    }

    private int pageSize = 1;
    private int clickColor = NORMAL_COLOR;
    private onItemClickListener onItemClickListener;

    public RollingView(Context context) {
        this(context, null);
    }

    public RollingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // The new page slides from one own height below into place, while the old one slides one
        // height up; each takes 500 ms.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(500);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(500);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * Lines per page; applies from the next setRollingText.
     */
    public void setPageSize(int pageSize) {
        // Values below 1 become 1, so the page loop in setRollingText always advances.
        this.pageSize = Math.max(1, pageSize);
    }

    public void setClickColor(int clickColor) {
        this.clickColor = clickColor;
        // Expects every child to be a LinearLayout page of TextViews, as setRollingText builds
        // them.
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout page = (LinearLayout) getChildAt(i);
            for (int j = 0; j < page.getChildCount(); j++) {
                ((TextView) page.getChildAt(j)).setTextColor(textColors());
            }
        }
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the texts; the last page keeps empty, invisible slots so every page has the same
     * line height.
     */
    public void setRollingText(List<String> texts) {
        // Clearing comes before the null check, so null leaves the board empty.
        removeAllViews();
        if (texts == null) {
            return;
        }
        // For 5 texts and pageSize 2, pages start at 0, 2 and 4; the last holds text 4 and one
        // empty slot.
        for (int start = 0; start < texts.size(); start += pageSize) {
            LinearLayout page = new LinearLayout(getContext());
            page.setOrientation(LinearLayout.VERTICAL);
            for (int i = start; i < start + pageSize; i++) {
                TextView line = new TextView(getContext());
                line.setSingleLine(true);
                line.setEllipsize(TextUtils.TruncateAt.END);
                line.setGravity(Gravity.CENTER_VERTICAL);
                line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                line.setTextColor(textColors());
                if (i < texts.size()) {
                    line.setText(texts.get(i));
                    line.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onItemClickListener != null) {
                                onItemClickListener.onItemClick((TextView) v);
                            }
                        }
                    });
                } else {
                    // INVISIBLE still takes its share of height, unlike GONE, which keeps line
                    // positions equal across pages.
                    line.setVisibility(INVISIBLE);
                }
                // Zero height with weight 1 splits the page height equally among the pageSize
                // lines.
                page.addView(line, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            }
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Starts rolling, when there is more than one page.
     */
    public void resume() {
        // A single page would only flip to itself, and with no pages there is nothing to roll.
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    public void pause() {
        stopFlipping();
    }

    private ColorStateList textColors() {
        // The pressed set comes first because a ColorStateList uses the first matching state set,
        // and the empty set matches every state.
        return new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}},
                new int[]{clickColor, NORMAL_COLOR});
    }
}
