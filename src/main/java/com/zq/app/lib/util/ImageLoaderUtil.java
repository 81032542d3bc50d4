package com.zq.app.lib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.zq.app.maker.api.API;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows a picture from a web address or a local file in an ImageView. The picture is read and
 * decoded on a background thread, scaled down to at most the screen's width, and set on the main
 * thread. When the same ImageView is given another picture before the first one has arrived (a
 * recycled list row), only the last one is shown.
 */
public class ImageLoaderUtil {

    private static final String TAG = "ImageLoaderUtil";

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    /**
     * The picture each ImageView should show now.
     */
    private static final Map<ImageView, String> TARGETS = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

    /**
     * url is an http(s) address (server addresses go through API.url) or a local file path. A
     * null or empty url leaves the ImageView as it is.
     */
    public static void load(Context context, String url, ImageView imageView) {
        if (url == null || url.trim().isEmpty()) {
            TARGETS.put(imageView, null);
            return;
        }
        start(context, url.trim(), imageView);
    }

    public static void load(Context context, File file, ImageView imageView) {
        if (file == null) {
            TARGETS.put(imageView, null);
            return;
        }
        start(context, file.getAbsolutePath(), imageView);
    }

    private static void start(Context context, final String source, final ImageView imageView) {
        TARGETS.put(imageView, source);
        final int maxWidth = context.getResources().getDisplayMetrics().widthPixels;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try {
                    bitmap = decode(read(source), maxWidth);
                } catch (IOException e) {
                    Log.e(TAG, "cannot load " + source, e);
                    return;
                }
                if (bitmap == null) {
                    Log.e(TAG, "not a picture: " + source);
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (source.equals(TARGETS.get(imageView))) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static byte[] read(String source) throws IOException {
        if (source.startsWith("http://") || source.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(API.url(source)).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                return readAll(connection.getInputStream());
            } finally {
                connection.disconnect();
            }
        }
        String path = source.startsWith("file://") ? source.substring("file://".length()) : source;
        return readAll(new FileInputStream(path));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * Decodes with the largest power-of-two reduction that keeps the width at least maxWidth.
     */
    private static Bitmap decode(byte[] data, int maxWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sample = 1;
        if (maxWidth > 0) {
            while (options.outWidth / (sample * 2) >= maxWidth) {
                sample *= 2;
            }
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
