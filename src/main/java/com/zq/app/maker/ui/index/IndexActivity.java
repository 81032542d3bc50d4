/*
 * Hosts the main screen: four fragments in a NoScrollViewPager driven by a tab bar with custom
 * icon and text views. It also starts location, registers the push service and posts the
 * presenter's notices as system notifications. onCreate keeps a fixed order: init finds the views,
 * loadData fills fragmentList, setViewEvent binds adapter and tabs, initSharedPreferences reads
 * the switches and initPresenter asks for notices, which arrive in setfindMessage. position2 holds
 * the selected tab and is shared by the tab listener and onResume, which together with
 * loginFromMineTab return to tab 0 when a login started from the mine tab is abandoned.
 */
package com.zq.app.maker.ui.index;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.zq.app.lib.widget.NoScrollViewPager;
import com.zq.app.maker.MakerApplication;
import com.zq.app.maker.R;
import com.zq.app.maker.app.DemoIntentService;
import com.zq.app.maker.app.DemoPushService;
import com.zq.app.maker.base.BaseActivity;
import com.zq.app.maker.entitiy.Notice;
import com.zq.app.maker.ui.user.longin2.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the MianView of the contract, so its presenter arrives through setPresenter and its
 * notice list through setfindMessage.
 */
public class IndexActivity extends BaseActivity implements IndexContract.MianView {
    private static final int REQUEST_CODE_ACCESS_COARSE_LOCATION = 1;
    private static final String TAG = "IndexActivity";
    private TabLayout mTablayout;
    private NoScrollViewPager mViewPager;
    private IndexAdapter mIndexAdapter;
    private boolean loginFromMineTab = false;

    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    /**
     * titleRes, iconRes_N and iconRes_P are parallel arrays indexed by tab position, in the order
     * loadData adds the fragments; the _N icons mark unselected tabs and the _P icons the selected
     * one.
     */
    private int[] titleRes = new int[]{
            R.string.title_activity_index,
            R.string.tab_item_nearby,
            R.string.tab_item_sign_up,
            R.string.tab_item_mine};

    private int[] iconRes_N = new int[]{
            R.drawable.index_home_page,
            R.drawable.index_location,
            R.drawable.icon_signup_n,
            R.drawable.icon_mine_n
    };

    private int[] iconRes_P = new int[]{
            R.drawable.index_home_page2,
            R.drawable.index_location2,
            R.drawable.icon_signup_p,
            R.drawable.icon_mine_p
    };

    private IndexFragment indexFragment;
    private SignUpFragment signUpFragment;
    private MineFragment mineFragment;
    private IndexContract.MainPresenter mPresenter;
    private NearbyFragment nearbyFragment;
    private String positon;
    /**
     * position2 is the selected tab index, written by onTabSelected and onResume; position records
     * the last tab that was unselected.
     */
    private int position, position2;
    String sound, vibrate;

    // 收到 what == 2 时刷新首页
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    // Calls the fragment's onResume directly rather than through the lifecycle;
                    // indexFragment is only set in loadData, so this relies on onCreate having
                    // run.
                    indexFragment.onResume();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        // Below API 23 permissions are granted at install time, so the runtime request is skipped
        // there.
        if (Build.VERSION.SDK_INT >= 23) {
            //未开启定位权限
            int request = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            if (request != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {

                }
                // 有权限没有通过，需要申请
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        REQUEST_CODE_ACCESS_COARSE_LOCATION);
                Log.e("2222", "677自Android 6.0开始需要打开位置权限才可以搜索到Ble设备234");
            }
        }
            // Location starts here whether or not the permission is held yet; if the user grants
            // it later, onRequestPermissionsResult starts it a second time.
            MyLocationListener2.myListener.initLocation();
            MyLocationListener2.myListener.startOrEndLocation();
/// 个推
        PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);

        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);
        init();
        loadData();
        setViewEvent();
        // sound and vibrate must be loaded before setfindMessage reads them.
        initSharedPreferences();
        initPresenter();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ACCESS_COARSE_LOCATION:
                // grantResults can be empty when the permission dialog is cancelled, so the length
                // is checked before reading the first entry.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    MyLocationListener2.myListener.initLocation();
                    MyLocationListener2.myListener.startOrEndLocation();
                } else {
                    // On denial or cancellation, a fixed city name and coordinate pair are saved
                    // so location-based screens still have values, and a toast tells the user.
                    MakerApplication.getInstance().saveCityName("无锡");
                    MakerApplication.getInstance().saveJWD("120.1551","31.15");
                    Toast.makeText(this, "默认定位无锡！", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void initSharedPreferences() {
        // An absent key yields an empty string, which setfindMessage treats like "open", so sound
        // and vibration stay on until another value is stored.
        SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
        sound = sharedPreferences.getString("switch", "");
        vibrate = sharedPreferences.getString("shock", "");
    }

    private void initPresenter() {
        // mPresenter is only assigned in setPresenter, so the next line relies on the
        // IndexPresenter constructor passing itself back through that callback; otherwise
        // mPresenter is null here.
        new IndexPresenter(this);
        mPresenter.getfindMessage("1");
    }

    private void setViewEvent() {
        // The adapter receives fragmentList, so loadData must have filled it first; the tab count
        // then follows its four fragments.
        mIndexAdapter = new IndexAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(mIndexAdapter);
        mTablayout.setupWithViewPager(mViewPager);
        mTablayout.setOnTabSelectedListener(onTabSelectedListener);
        //设置每个Tab的布局、图标和文字
        int tabcount = mTablayout.getTabCount();
        // Each tab gets the tab_item layout before setIcon and setText fill it; the icon and title
        // arrays hold four entries, matching the tab count.
        for (int i = 0; i < tabcount; i++) {
            mTablayout.getTabAt(i).setCustomView(R.layout.tab_item);
            mTablayout.getTabAt(i).setIcon(iconRes_N[i]);
            mTablayout.getTabAt(i).setText(titleRes[i]);
        }
        mViewPager.setCurrentItem(0);
        // Tab 0 is styled by hand with its selected icon and primary colour, the same look
        // onTabSelected gives later selections.
        mTablayout.getTabAt(0).setIcon(iconRes_P[0]);

       (( TextView)mTablayout.getTabAt(0).getCustomView().findViewById(android.R.id.text1))
               .setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));

    }




    /**
     * On selection, every other tab gets its unselected icon and gray text, the chosen tab gets
     * its selected icon and primary-coloured text, and the pager moves to it. The TextView cast
     * relies on tab_item holding a TextView with id text1.
     */
    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            position2 = tab.getPosition();
            for (int i = 0; i < fragmentList.size(); i++) {
                if (i != position2) {
                    mTablayout.getTabAt(i).setIcon(iconRes_N[i]);
                    (( TextView)mTablayout.getTabAt(i).getCustomView().findViewById(android.R.id.text1))
                    .setTextColor(ContextCompat.getColor(IndexActivity.this, R.color.gary));
                }
            }
            tab.setIcon(iconRes_P[position2]);
            (( TextView)mTablayout.getTabAt(position2).getCustomView().findViewById(android.R.id.text1)).
                    setTextColor(ContextCompat.getColor(IndexActivity.this, R.color.colorPrimary));
            Log.e("sssssssss", "onTabSelected: 22" + tab.getPosition());
            // Index 3 is the mine tab. Without a login, the login screen opens and loginFromMineTab marks
            // it, so onResume can fall back to tab 0. The pager still moves to tab 3 underneath.
            if (position2 == 3) {
                if (!MakerApplication.getInstance().isLogin()) {
                    loginFromMineTab = true;
                    startActivity(new Intent(IndexActivity.this, LoginActivity.class));
                }
            }

            mViewPager.setCurrentItem(position2);
        }


        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            Log.e(TAG, "onTabUnselected: " + tab.getPosition());
            position = tab.getPosition();
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }

    };

    private void loadData() {
        indexFragment = new IndexFragment();
        signUpFragment = new SignUpFragment();
        mineFragment = new MineFragment();
        nearbyFragment = new NearbyFragment();

        fragmentList.add(indexFragment);
        fragmentList.add(nearbyFragment);
        fragmentList.add(signUpFragment);
        fragmentList.add(mineFragment);

    }

    private void init() {
        mViewPager = (NoScrollViewPager) findViewById(R.id.container);
        mTablayout = (TabLayout) findViewById(R.id.tabs);
    }



    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void setPresenter(IndexContract.MainPresenter presenter) {
        if (presenter != null) {
            // A null presenter is ignored, and any earlier presenter is kept.
            mPresenter = presenter;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void setfindMessage(List<Notice> notices) {
        // Notifications are posted only while the application's getinfomation flag is true; a null
        // or empty list posts nothing and leaves the flag untouched.
        if (MakerApplication.getInstance().getinfomation()) {
            if (notices != null && notices.size() > 0) {
                for (int i = 0; i < notices.size(); i++) {
                    //Message_status=1有信息
                    if (notices.get(i).getMessage_status() == 1) {
                        // Builder.build() needs API 16, hence the RequiresApi annotation on this
                        // method.
                        Notification notification = new Notification.Builder(this).setContentTitle(notices.get(i).getTitle()).
                                setContentText(notices.get(i).getContent())
                                .setSmallIcon(R.drawable.icon_mine_p).build();


                        // Only a stored value other than an empty string or "open" silences the
                        // notice; defaults is assigned, not combined, so it holds just
                        // DEFAULT_SOUND.
                        if (sound.equals("") || sound.equals("open")) {
                            notification.defaults = Notification.DEFAULT_SOUND;
                        }
                        if (vibrate.equals("") || vibrate.equals("open")) {
                            // The pattern alternates wait and vibrate times in milliseconds: wait
                            // 0, vibrate 1000, pause 1000, vibrate 0, which gives one one-second
                            // buzz.
                            notification.vibrate = new long[]{0, 1000, 1000, 0};
                        }
                        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        // The list index is the notification id, so a notice at index 2 replaces
                        // any notification already posted with id 2, including one from an earlier
                        // list.
                        manager.notify(i, notification);
                    }
                }
                MakerApplication.getInstance().setinfomation(true);

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("66666666666", "onResume: "+loginFromMineTab );
        // Example: tapping the mine tab while logged out sets position2 to 3, sets
        // loginFromMineTab and opens the login screen. Pressing back there without logging in
        // lands here, clears the flag and restores tab 0's styling and page. After a successful
        // login the else branch keeps tab 3.
        if (!MakerApplication.getInstance().isLogin() && loginFromMineTab) {
            loginFromMineTab=false;
            position2=0;
            for (int i = 0; i < fragmentList.size(); i++) {
                if (i != position2) {
                    mTablayout.getTabAt(i).setIcon(iconRes_N[i]);
                    (( TextView)mTablayout.getTabAt(i).getCustomView().findViewById(android.R.id.text1))
                            .setTextColor(ContextCompat.getColor(IndexActivity.this, R.color.gary));
                }
            }
            mTablayout.getTabAt(position2).setIcon(iconRes_P[position2]);
            (( TextView)mTablayout.getTabAt(position2).getCustomView().findViewById(android.R.id.text1)).
                    setTextColor(ContextCompat.getColor(IndexActivity.this, R.color.colorPrimary));
            mViewPager.setCurrentItem(position2);
        }  else {
            // On the first resume after onCreate, position2 still holds its default 0, so the
            // pager stays on the first tab.
            mViewPager.setCurrentItem(position2);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // 是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new AlertDialog.Builder(this).setIcon(R.drawable.icon_mine_p).setTitle("退出")
                    .setMessage("确定退出吗")

                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {

                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog,
                                    int whichButton) {
                    // Confirming sets the application's information flag to true before finishing,
                    // and onDestroy then ends the process.
                    MakerApplication.getInstance().setinfomation(true);
                    finish();

                }
            }).show();

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // System.exit ends the whole process after destroy, so any in-memory state held by
        // MakerApplication is gone on the next start.
        System.exit(0);
    }
}
