package com.zq.app.lib.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers.
 */
public class TimeUtil {

    /**
     * The date's fields in the default time zone: {year, month (1 to 12), day of month, hour of
     * day, minute, second}.
     */
    public static int[] getDateDetail(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return new int[]{
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND)
        };
    }
}
