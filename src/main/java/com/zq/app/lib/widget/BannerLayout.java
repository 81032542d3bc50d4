/*
 * The autoScroll runnable advances the pager and posts itself again. start and stop are the only
 * places that post or remove it outside the runnable itself. They are driven by attachment to the
 * window, by the pager's scroll state and by setViewUrls. setViewUrls rebuilds the dots and the
 * adapter from the shared urls list, which the adapter reads for its count and its pages.
 */
package com.zq.app.lib.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * Image banner: a pager of images loaded from urls, with a row of dots at the bottom. With more
 * than one image it moves to the next page every {@link #INTERVAL} ms, wrapping to the first after
 * the last; dragging by hand holds the timer until the pager settles. Tapping an image reports its
 * position in the list given to setViewUrls.
 */
public class BannerLayout extends FrameLayout {
    /**
     * Used both as the first delay after start and as the delay between later advances.
     */
    private static final long INTERVAL = 3000;

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    private final ViewPager pager;
    private final LinearLayout dots;
    private final List<String> urls = new ArrayList<>();
    private OnBannerItemClickListener listener;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow; start checks it so the timer is
     * not posted while the banner is off the window.
     */
    private boolean attached;

    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            // With three urls and page 2 showing, (2 + 1) % 3 gives 0, so the banner wraps to the
            // first page. Once one url or none is left, the runnable stops posting itself.
            if (urls.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % urls.size());
                postDelayed(this, INTERVAL);
            }
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        dots.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotsParams.bottomMargin = dp(8);
        addView(dots, dotsParams);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A drag removes the pending advance; the return to idle posts it again with a
                // full INTERVAL, so the next automatic move comes 3000 ms after the pager settles.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    stop();
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    start();
                }
            }
        });
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the images with the given urls and starts again at the first one.
     */
    public void setViewUrls(List<String> viewUrls) {
        // Removed first so an advance already queued does not run against the old pages.
        stop();
        urls.clear();
        if (viewUrls != null) {
            urls.addAll(viewUrls);
        }
        dots.removeAllViews();
        // With one url or none, no dots are made, and showDot then has nothing to colour.
        for (int i = 0; urls.size() > 1 && i < urls.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            dots.addView(dot, params);
        }
        // A new adapter makes the pager build its pages again from the new urls.
        pager.setAdapter(new ImageAdapter());
        showDot(0);
        start();
    }

    private void showDot(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            // The dot of the shown page is opaque white and the others are translucent white.
            drawable.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            dots.getChildAt(i).setBackground(drawable);
        }
    }

    private void start() {
        // Removing before posting keeps at most one autoScroll queued, even when start runs twice
        // in a row. Two queued copies would move the pages twice as fast.
        removeCallbacks(autoScroll);
        if (attached && urls.size() > 1) {
            postDelayed(autoScroll, INTERVAL);
        }
    }

    private void stop() {
        removeCallbacks(autoScroll);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleared before stop, so a later return to idle cannot post the timer while the banner is
        // detached.
        attached = false;
        stop();
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        // Rounds to the nearest pixel, e.g. dp(6) at density 2.75 is 6 × 2.75 + 0.5 = 17.0, giving
        // 17.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class ImageAdapter extends PagerAdapter {
        private final ImageOptions options = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .build();

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the ImageView that instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // position is fixed when the page is made and is the index into urls.
                        listener.onItemClick(position);
                    }
                }
            });
            x.image().bind(imageView, urls.get(position), options);
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view removed here is the ImageView that instantiateItem added and returned.
            container.removeView((View) object);
        }
    }
}
