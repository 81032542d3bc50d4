package com.zq.app.lib.util;

import java.io.File;
import java.util.regex.Pattern;

/**
 * Checks on strings typed into forms or received from the server.
 */
public class StringUtil {

    /**
     * Mainland mobile number: 11 digits starting with 1 and then 3 to 9.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    /**
     * True when s is not null and has at least one character; with trim, spaces at either end do
     * not count, so a blank string is empty.
     */
    public static boolean isNotEmpty(String s, boolean trim) {
        if (s == null) {
            return false;
        }
        return (trim ? s.trim() : s).length() > 0;
    }

    /**
     * The same check on a value the server sends as a number.
     */
    public static boolean isNotEmpty(Object value, boolean trim) {
        return value != null && isNotEmpty(String.valueOf(value), trim);
    }

    public static boolean isPhone(String s) {
        return s != null && PHONE.matcher(s.trim()).matches();
    }

    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s.trim()).matches();
    }

    /**
     * True when path names an existing file.
     */
    public static boolean isFilePath(String path) {
        return isNotEmpty(path, true) && new File(path).isFile();
    }
}
