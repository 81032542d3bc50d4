/*
 * Builds a grid of image cells from a url list and lays them out as equal squares. Callers set the
 * spacing, the show-all flag and the list, then call notifyDataSetChanged, since none of the
 * setters rebuilds anything. notifyDataSetChanged makes one ImageControl per shown url. onMeasure
 * and onLayout both get the cell side from the width through cellSize. dispatchDraw then paints
 * the count overlay over the last cell.
 */
package com.zq.app.maker.picture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zq.app.maker.R;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import java.util.List;

/**
 * Shows a list of image urls as a grid of square cells, three to a row, with the spacing (in dp)
 * between cells. The list is kept by reference: changes show after notifyDataSetChanged. Unless
 * isShowAll is set, at most nine cells are shown and the ninth is covered with "+N", N being the
 * number of images left out.
 */
public class NineGridTestLayout extends ViewGroup {
    private static final int COLUMNS = 3;
    /**
     * Cap on the number of cells while isShowAll is false; every url past it only adds to the
     * overlay count.
     */
    private static final int MAX_COLLAPSED = 9;

    private List<String> urlList;
    private boolean isShowAll;
    private int spacing;
    /**
     * Filled over the last cell's bounds before the "+N" text is drawn on it.
     */
    private final Paint coverPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ImageOptions options = new ImageOptions.Builder()
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setLoadingDrawableId(R.drawable.de_bar_logo)
            .setFailureDrawableId(R.drawable.de_bar_logo)
            .build();

    public NineGridTestLayout(Context context) {
        this(context, null);
    }

    public NineGridTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ARGB black with alpha 0x88, so the covered image stays partly visible.
        coverPaint.setColor(0x88000000);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Converted from sp to px with the display metrics, so the overlay text follows the user's
        // font scale.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                getResources().getDisplayMetrics()));
    }

    public void setIsShowAll(boolean isShowAll) {
        // Read by notifyDataSetChanged for the cell count and by dispatchDraw for the overlay, so
        // rebuild after changing it to keep both in step.
        this.isShowAll = isShowAll;
    }

    public void setSpacing(int spacing) {
        // Takes dp and stores rounded px. For example, 3 dp at density 1.5 is 4.5, plus 0.5 gives
        // 5.
        this.spacing = (int) (spacing * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setUrlList(List<String> urlList) {
        // Kept by reference, not copied; edits to the caller's list show only after
        // notifyDataSetChanged.
        this.urlList = urlList;
    }

    /**
     * Rebuilds the cells from the current list.
     */
    public void notifyDataSetChanged() {
        // Old cells are dropped rather than reused, so every rebuild starts fresh image loads.
        removeAllViews();
        for (int i = 0; i < shownCount(); i++) {
            ImageControl imageView = new ImageControl(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView);
            // xUtils loads the image asynchronously, showing the options' placeholder drawable
            // while loading and on failure.
            x.image().bind(imageView, urlList.get(i), options);
        }
        // The child count, and so the row count and height, may have changed.
        requestLayout();
        invalidate();
    }

    private int totalCount() {
        return urlList == null ? 0 : urlList.size();
    }

    private int shownCount() {
        // For 12 urls this gives 9 collapsed and 12 with isShowAll; a null list gives 0 either
        // way.
        return isShowAll ? totalCount() : Math.min(totalCount(), MAX_COLLAPSED);
    }

    private int cellSize(int width) {
        // For a width of 330, no padding and spacing 15, (330 - 30) / 3 = 100. max(0, …) keeps the
        // side from going negative when padding and gaps exceed the width.
        return Math.max(0, (width - getPaddingLeft() - getPaddingRight() - spacing * (COLUMNS - 1)) / COLUMNS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED parent gives no width, so 100 dp per column plus gaps and padding is
        // used. EXACTLY and AT_MOST both take the full offered size.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (COLUMNS * 100 * getResources().getDisplayMetrics().density)
                + spacing * (COLUMNS - 1) + getPaddingLeft() + getPaddingRight()
                : MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        // Ceiling division: 7 children give (7 + 2) / 3 = 3 rows.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int childSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
        // Three rows of 100 px with spacing 15 give 300 + 30 = 330; no children gives 0 rather
        // than a negative gap count.
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * spacing;
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Recomputed from the laid-out width, which matches the width measured in onMeasure.
        int cell = cellSize(getWidth());
        for (int i = 0; i < getChildCount(); i++) {
            // Child 4 lands in column 1 of row 1, so it is offset by one cell plus one spacing on
            // each axis.
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + spacing);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + spacing);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after the children lets the overlay cover the last image instead of sitting
        // under it.
        super.dispatchDraw(canvas);
        // With 12 urls collapsed this is 12 - 9 = 3, shown as "+3"; it is always 0 with isShowAll.
        int hidden = totalCount() - shownCount();
        if (hidden > 0 && getChildCount() > 0) {
            View last = getChildAt(getChildCount() - 1);
            canvas.drawRect(last.getLeft(), last.getTop(), last.getRight(), last.getBottom(), coverPaint);
            // ascent is negative, so subtracting half of (descent + ascent) centres the glyphs
            // vertically on the cell's middle.
            float baseline = (last.getTop() + last.getBottom()) / 2f
                    - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText("+" + hidden, (last.getLeft() + last.getRight()) / 2f, baseline, textPaint);
        }
    }
}
