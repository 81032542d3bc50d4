/*
 * Checks the rules the screens share: the login screen shows the server's message when a reply is
 * refused, logs in when it is accepted, and shows the connection-failure message once the server
 * is gone. It also checks that the city database lists provinces with their cities, and that the
 * date helpers give today and the six days after it.
 */
package com.zq.app.maker;

import android.widget.EditText;

import com.zq.app.lib.db.CityDB;
import com.zq.app.maker.datauitls.DateUtils;
import com.zq.app.maker.ui.user.login.LoginActivity3;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import stubserver.MakerServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rules every screen rests on: a reply's code decides between data and the server's message,
 * a broken connection reaches the screen as an error, the city list, the seven service days.
 */
public class FoundationTest extends AppTestBase {

    @Test
    public void repliesReachTheScreenAsDataOrMessage() {
        // Driven by hand rather than through logIn, because a wrong password never finishes the
        // screen, and the same screen is used again after the server stops.
        LoginActivity3 login = Robolectric.buildActivity(LoginActivity3.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13900000001");
        ((EditText) login.findViewById(R.id.et_passwd)).setText("654321");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!MakerApplication.getInstance().isLogin());

        logIn("13900000001", "123456");
        assertEquals("13900000001", MakerApplication.getInstance().getCurrentUser().getPhone());

        MakerServer.stop();
        ShadowToast.reset();
        // The screen still holds the wrong password. With the server stopped no reply can come,
        // and the toast was reset, so only the connection error can satisfy the wait.
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cityListHasProvincesWithTheirCities() {
        CityDB db = CityDB.getInstance(RuntimeEnvironment.getApplication(), "com.zq.app.maker");
        assertTrue(db.getAllProvince().contains("江苏"));
        List<String> cities = db.getProvinceAllCity("江苏");
        assertTrue(cities.contains("苏州") && cities.contains("无锡"));
        // An unknown province gives an empty list, not null, or isEmpty would throw.
        assertTrue(db.getProvinceAllCity("火星").isEmpty());
    }

    @Test
    public void serviceDaysAreTodayAndTheNextSix() {
        List<String> weeks = DateUtils.get7week();
        List<String> shown = DateUtils.getSevendate();
        List<String> sent = DateUtils.get7date();
        assertEquals(7, weeks.size());
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime()), sent.get(i));
            assertEquals(new SimpleDateFormat("MM月dd日", Locale.CHINA).format(day.getTime()), shown.get(i));
            // Each label carries its weekday character at index 1. DAY_OF_WEEK runs from 1
            // (Sunday) to 7, so a Wednesday, 4, picks index 3 of the string.
            assertEquals("日一二三四五六".charAt(day.get(Calendar.DAY_OF_WEEK) - 1), weeks.get(i).charAt(1));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }
}
