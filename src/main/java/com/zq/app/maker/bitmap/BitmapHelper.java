package com.zq.app.maker.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decoding of large local pictures at a reduced size.
 */
public class BitmapHelper {

    private static final int MAX_WIDTH = 480;
    private static final int MAX_HEIGHT = 800;

    /**
     * Decodes the picture at filePath scaled down by a power of two until it fits 480x800; null
     * when the file cannot be decoded.
     */
    public static Bitmap getSmallBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, MAX_WIDTH, MAX_HEIGHT);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
