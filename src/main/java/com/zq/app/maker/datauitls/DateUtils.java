package com.zq.app.maker.datauitls;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Dates for the service-time picker and the current time and year. The three seven-day lists
 * start today, so index i means the same day in each of them.
 */
public class DateUtils {

    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * Weekday names of today and the next six days, e.g. "周三".
     */
    public static List<String> get7week() {
        List<String> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            list.add(WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /**
     * Dates of today and the next six days as shown on the tabs, "MM月dd日".
     */
    public static List<String> getSevendate() {
        return sevenDays("MM月dd日");
    }

    /**
     * Dates of today and the next six days as sent to the server, "yyyy-MM-dd".
     */
    public static List<String> get7date() {
        return sevenDays("yyyy-MM-dd");
    }

    /**
     * The current system time, "yyyy-MM-dd HH:mm:ss".
     */
    public static String xitong() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * The current year, e.g. "2024".
     */
    public static String StringDatayear() {
        return new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date());
    }

    private static List<String> sevenDays(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        List<String> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            list.add(format.format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }
}
