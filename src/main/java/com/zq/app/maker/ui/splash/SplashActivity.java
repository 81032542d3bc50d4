/*
 * Shows the app's first screen and leaves it for IndexActivity along one of two paths, chosen in
 * onCreate from MakerApplication's splash flag. When the flag is set, a welcome image and a
 * countdown button appear. Timer ticks or a tap on the button then post message INT to the
 * handler. Otherwise a four-page guide ViewPager is built, and selecting its last page posts WHAT
 * after a one-second delay, which also sets the flag. The handler is where navigation happens, and
 * onDestroy cancels the timer and drops any queued messages.
 */
package com.zq.app.maker.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zq.app.maker.MakerApplication;
import com.zq.app.maker.R;
import com.zq.app.maker.base.BaseActivity;
import com.zq.app.maker.ui.index.IndexActivity;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {

    private ViewPager viewpager;
    private View view;
    private List<View> viewList;
    private int[] imageIdArray;
    private ImageView imageView;
    private Button Count_down;
    private MyCountDownTimer countDownTimer;
    /**
     * Message code for leaving after the guide; unlike INT, its case also sets the splash flag.
     */
    public final static int WHAT = 2;
    public final static int DELAY_MILLIS = 1000;
    /**
     * Message code for leaving from the countdown path, posted by a timer tick or a tap on the
     * countdown button.
     */
    public final static int INT = 3;
    private TextView Jump;

    /**
     * Built while the activity is constructed on the main thread, so with no Looper argument it
     * handles messages there; both codes start IndexActivity and finish this activity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case WHAT:
                    Log.e("222222", "onPageSelected:4 ");
                    // Only this path sets the splash flag, which onCreate reads to choose the
                    // countdown over the guide.
                    MakerApplication.getInstance().setsplash(true);
                    toActivity(new Intent(SplashActivity.this, IndexActivity.class));
                    finish();
                    break;
                case INT:
                    toActivity(new Intent(SplashActivity.this, IndexActivity.class));
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initView();
        Log.e("222222", "onCreate: "+MakerApplication.getInstance().getsplash());
        // A true flag takes the countdown path; a false one builds the guide pager and leaves
        // countDownTimer null.
        if (MakerApplication.getInstance().getsplash()) {
            imageView.setVisibility(View.VISIBLE);
            Count_down.setVisibility(View.VISIBLE);
            // 4000 ms in 1000 ms steps; navigation comes from onTick, so onFinish has no work.
            countDownTimer = new MyCountDownTimer(4000, 1000);
            countDownTimer.start();
        } else {
            initViewPager();
        }

    }

    private void initView() {
        imageView = (ImageView) findViewById(R.id.welcome);
        Count_down = (Button) findViewById(R.id.Count_down);
        Jump = (TextView) findViewById(R.id.Jump);
        view = findViewById(R.id.Jump);
        // Only the countdown button gets a listener here; it posts INT at once, skipping the rest
        // of the countdown.
        Count_down.setOnClickListener(jump);
    }

    class MyCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    总时间
         * @param countDownInterval 自定义回调间隔时间
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onTick(long millisUntilFinished) {
            Log.i("MainActivity", millisUntilFinished + "");
            // Integer division gives whole seconds, e.g. 2500 ms left shows "2跳转" and 1500 ms
            // gives 1.
            Count_down.setText(millisUntilFinished / 1000 + "跳转");
            // Any tick reporting 1000 to 1999 ms left posts INT, so navigation starts while at
            // least a second remains.
            if (millisUntilFinished / 1000 == 1) {
                handler.sendEmptyMessage(INT);
            }
        }

    }

    private void initViewPager() {
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        imageIdArray = new int[]{R.drawable.guide_page1, R.drawable.guide_page2,
                R.drawable.guide_page3, R.drawable.guide_page4};
        viewList = new ArrayList<View>();// 将要分页显示的View装入数组中
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        int len = imageIdArray.length;
        for (int i = 0; i < len; i++) {
            // This local shadows the welcome-image field, so each pass makes a fresh full-size
            // page and the field is untouched.
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(mParams);
            imageView.setBackgroundResource(imageIdArray[i]);
            viewList.add(imageView);
        }

        viewpager.setAdapter(new GuidePageAdapter(viewList));
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.e("222222", "onPageSelected:2 " + position);
                // Position 3 is the fourth and last entry of imageIdArray.
                if (position == 3) {
                    Log.e("222222", "onPageSelected: 3" + position);
                    handler.sendEmptyMessageDelayed(WHAT, DELAY_MILLIS);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countDownTimer is only created on the countdown path, so it is null when the guide was shown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Passing null removes every pending message, so a WHAT still inside its one-second delay
        // cannot start IndexActivity after this activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    private View.OnClickListener jump = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            handler.sendEmptyMessage(INT);
        }
    };

}
