/*
 * Boots the app as the launcher would. Location is granted at a fixed place, the splash guide is
 * moved to page 3, and the main screen is built from the intent the finished splash started. Once
 * the shop list has rows, it prints the tab titles, the city, and the texts found under the
 * notices, the menu and the first shop row.
 */
package com.zq.app.maker;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zq.app.maker.ui.index.IndexActivity;
import com.zq.app.maker.ui.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host from the launcher against a freshly started stand-in server and
 * prints what the main screen shows (README: "Start the app"). Not part of the test run.
 */
public class RunApp extends AppTestBase {

    @Test
    public void start() {
        // The user allows location; the device is near the stand-in's shops.
        deviceAt(120.1551, 31.15);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((ViewPager) splash.findViewById(R.id.viewpager)).setCurrentItem(3);
        waitFor(() -> splash.isFinishing());
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        final RecyclerView shops = index.findViewById(R.id.recycler_view);
        // The adapter may still be unset when the screen first lays out, so it is checked for null
        // before counting.
        waitFor(() -> shops.getAdapter() != null && shops.getAdapter().getItemCount() > 0);

        TabLayout tabs = tabBar(index);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        System.out.println("Tabs: " + titles);
        System.out.println("City: " + ((TextView) index.findViewById(R.id.tv_city)).getText());
        System.out.println("Notices: " + texts(index.findViewById(R.id.scrollview)));
        System.out.println("Menu: " + texts(index.findViewById(R.id.vp_menu)));
        System.out.println("Hot shops: " + shops.getAdapter().getItemCount() + ", first: " + texts(shops.getChildAt(0)));
    }

    /**
     * Collects, depth first, every non-empty text under a view. An empty TextView or a null view
     * adds nothing, so a missing first shop row prints an empty list rather than failing.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
