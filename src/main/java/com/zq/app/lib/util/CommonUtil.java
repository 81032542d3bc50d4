package com.zq.app.lib.util;

import android.os.Environment;

/**
 * Device checks.
 */
public class CommonUtil {

    /**
     * True when the SD card (external storage) is mounted and writable.
     */
    public static boolean isExistsSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
