/*
 * Checks the launch path: the guide on first run, the countdown skip on later runs, how the home
 * screen gets its location, and its tab bar. Each test builds activities with Robolectric, idles
 * the main looper, and reads either the next started intent or values saved in MakerApplication.
 */
package com.zq.app.maker.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.zq.app.maker.AppTestBase;
import com.zq.app.maker.MakerApplication;
import com.zq.app.maker.R;
import com.zq.app.maker.ui.index.IndexActivity;
import com.zq.app.maker.ui.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

public class StartTest extends AppTestBase {

    @Test
    public void firstLaunchShowsGuideThenCountdownOnLaterLaunch() {
        // On first launch the splash shows a four-page guide. Reaching page 3 and idling one
        // second records the splash as seen and moves to IndexActivity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewPager pager = splash.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        shadowOf(getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(MakerApplication.getInstance().getsplash());
        assertEquals(IndexActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A second launch shows the countdown, and tapping it goes straight to IndexActivity.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        again.findViewById(R.id.Count_down).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(IndexActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void locationComesFromTheDeviceOrFallsBackWhenRefused() {
        deviceAt(120.5, 31.25);
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // JWD is stored as longitude and latitude joined by &.
        waitFor(() -> "120.5&31.25".equals(MakerApplication.getInstance().getJWD()));
        assertEquals("无锡", MakerApplication.getInstance().getCityName());

        // A refused location permission restores the default coordinates 120.1551 and 31.15 and
        // shows a toast.
        index.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("120.1551&31.15", MakerApplication.getInstance().getJWD());
        assertEquals("默认定位无锡！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mainScreenShowsFourTabsAndHomeData() {
        MakerApplication.getInstance().saveCityName("无锡");
        MakerApplication.getInstance().saveJWD("120.1551", "31.15");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        TabLayout tabs = tabBar(index);
        assertEquals(4, tabs.getTabCount());
        assertEquals("首页", tabs.getTabAt(0).getText().toString());
        assertEquals("我的", tabs.getTabAt(3).getText().toString());
        final RecyclerView shops = index.findViewById(R.id.recycler_view);
        waitFor(() -> shops.getAdapter() != null && shops.getAdapter().getItemCount() > 0);

        // Selecting the mine tab while logged out opens LoginActivity.
        tabs.getTabAt(3).select();
        Intent login = shadowOf(index).getNextStartedActivity();
        assertEquals("com.zq.app.maker.ui.user.longin2.LoginActivity", login.getComponent().getClassName());
    }
}
