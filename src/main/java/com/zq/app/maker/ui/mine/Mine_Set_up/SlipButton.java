/*
 * Draws an on/off switch in onDraw from one boolean and toggles it on click. A click goes through
 * onClick, which flips the state with setChecked (which redraws) and then reports the new state to
 * the listener; calling setChecked directly only redraws. The default size is 50 by 28 dp, but the
 * parent's measure spec can override it.
 */
package com.zq.app.maker.ui.mine.Mine_Set_up;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A two-state (on/off) switch drawn as a rounded track with a round knob: the knob sits right on a
 * blue track when on, left on a grey track when off. A tap flips the state and tells the listener.
 */
public class SlipButton extends View implements View.OnClickListener {
    private static final int COLOR_ON = Color.parseColor("#1A87E6");
    private static final int COLOR_OFF = Color.parseColor("#CCCCCC");

    private boolean checked = false;
    private OnChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public interface OnChangedListener {
        void onChanged(SlipButton button, boolean checked);
    }

    public SlipButton(Context context) {
        this(context, null);
    }

    public SlipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view is its own click listener, so any later setOnClickListener call replaces the
        // toggling and the OnChangedListener stops firing.
        setOnClickListener(this);
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Sets the state without telling the listener.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        // invalidate schedules onDraw, so the track colour and the knob position follow the new
        // state.
        invalidate();
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The state is flipped before the listener runs, so the listener receives the new value.
        setChecked(!checked);
        if (listener != null) {
            listener.onChanged(this, checked);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the default only where the spec allows it: at density 2 the default is
        // 100 by 56 px, an AT_MOST width of 80 gives 80, and an EXACTLY spec gives the parent's
        // size.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // A corner radius of half the height makes both ends full semicircles, and the knob's
        // centre sits at that same height.
        float radius = height / 2f;
        track.set(0, 0, width, height);
        paint.setColor(checked ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);
        // The knob is 2 dp smaller in radius than the track, which leaves a 2 dp ring of track
        // colour around it; at density 2 a 56 px height gives radius 28 and knob radius 24.
        float knobRadius = radius - 2 * getResources().getDisplayMetrics().density;
        // The knob's centre is one radius in from the right edge when on and from the left edge
        // when off: with width 100 and radius 28, that is x = 72 or x = 28.
        float knobX = checked ? width - radius : radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(knobX, radius, knobRadius, paint);
    }
}
