/*
 * Shows the picture a URL names in an ImageView, keeping a copy in a file under the app's cache
 * directory. synImageToLocal first decodes that file on the calling thread. On a miss it starts a
 * new thread that calls download to write the file, decodes it there and posts the bitmap to the
 * main looper for display. The file is named from the URL alone, so it is the only state shared
 * between calls.
 */
package com.zq.app.maker.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shows a picture named by a URL from a local copy, fetching that copy when it is missing.
 */
public class UrlBitmap {

    private static final String TAG = "UrlBitmap";
    private static final String DIR = "url_bitmap";

    /**
     * Returns 1 when the local copy of url was shown in imageView at once; otherwise 0, and when
     * both arguments are given the picture is fetched on a worker thread, stored locally and then
     * shown.
     */
    public static int synImageToLocal(final ImageView imageView, final String url) {
        if (imageView == null || url == null || url.isEmpty()) {
            return 0;
        }
        // The file name is the URL's hash code in hex, e.g. a hash of -1 gives "ffffffff", so URLs
        // with equal hash codes share one file.
        final File local = new File(new File(imageView.getContext().getCacheDir(), DIR),
                Integer.toHexString(url.hashCode()));
        // A file that exists but fails to decode falls through and is fetched again.
        if (local.isFile()) {
            Bitmap bitmap = BitmapFactory.decodeFile(local.getAbsolutePath());
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
                return 1;
            }
        }
        // Made on the calling thread so the worker can hand the bitmap to the main thread, where
        // views must be touched.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                try {
                    download(url, local);
                } catch (IOException e) {
                    Log.w(TAG, "synImageToLocal " + url + ": " + e);
                    // Removes any partial file, so the next call fetches again instead of decoding
                    // a broken copy.
                    local.delete();
                    return;
                }
                final Bitmap bitmap = BitmapFactory.decodeFile(local.getAbsolutePath());
                if (bitmap != null) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        }.start();
        return 0;
    }

    private static void download(String url, File local) throws IOException {
        File dir = local.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Both streams are closed before the finally block disconnects.
        try (InputStream in = connection.getInputStream();
             OutputStream out = new FileOutputStream(local)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            connection.disconnect();
        }
    }
}
