package com.zq.app.maker;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zq.app.maker.ui.user.login.LoginActivity3;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.MakerServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a freshly started stand-in server, with the app's setting pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected String server;

    @Before
    public void startServer() {
        server = MakerServer.start(0);
        System.setProperty("maker.server", server);
    }

    @After
    public void stopServer() {
        // Runs what is still posted, e.g. ButterKnife's re-enabling of clicks, which outlives a test.
        shadowOf(Looper.getMainLooper()).idle();
        MakerServer.stop();
        System.clearProperty("maker.server");
    }

    /** Logs in through the app's own login screen, as a user would, and waits until it closes. */
    protected static void logIn(String phone, String passwd) {
        final LoginActivity3 login = Robolectric.buildActivity(LoginActivity3.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_passwd)).setText(passwd);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> MakerApplication.getInstance().isLogin() && login.isFinishing());
    }

    /** The user allows location, and the device's network provider reports this place. */
    protected static void deviceAt(double longitude, double latitude) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLongitude(longitude);
        here.setLatitude(latitude);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
    }

    /** Taps a row of a list as a finger would: down and up on its middle. */
    protected static void tap(RecyclerView list, View row) {
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Scrolls the row at position into view and taps it. */
    protected static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        tap(list, list.getLayoutManager().findViewByPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen's own tab bar: its nearby page holds a TabLayout of the same id. */
    protected static TabLayout tabBar(Activity index) {
        return (TabLayout) ((ViewGroup) ((ViewGroup) index.findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(1);
    }

    /** The text of the TextView with the given id on a screen. */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with the given id under a view, e.g. a list row. */
    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The first view of the type in the tree under root. */
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Runs the main looper, moving its clock on and letting IO-thread work come back, until the
     * condition holds.
     */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
                if (condition.call()) {
                    return;
                }
                ((ShadowPausedLooper) shadowOf(Looper.getMainLooper())).poll(100);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }
}
