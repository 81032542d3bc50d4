package com.zq.app.maker.store;

import android.os.Environment;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A small on-disk list cache: the items are serialized into one file inside the given directory.
 * Nothing stored (or a file that cannot be read) reads as an empty list.
 */
public class BufferStore<T extends Serializable> {

    private static final String TAG = "BufferStore";
    private static final String FILE_NAME = "buffer.dat";
    private static final String SDCARD = "/sdcard/";

    private final File file;

    /**
     * A dir under "/sdcard/" (the device's link to the primary external storage) is taken under
     * Environment.getExternalStorageDirectory().
     */
    public BufferStore(String dir) {
        if (dir.startsWith(SDCARD)) {
            dir = new File(Environment.getExternalStorageDirectory(), dir.substring(SDCARD.length())).getPath();
        }
        this.file = new File(dir, FILE_NAME);
    }

    /**
     * The stored items in the order they were written; never null.
     */
    @SuppressWarnings("unchecked")
    public List<T> read() {
        if (!file.isFile()) {
            return new ArrayList<>();
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return (List<T>) in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            Log.w(TAG, "read " + file + ": " + e);
            return new ArrayList<>();
        } finally {
            close(in);
        }
    }

    /**
     * Replaces the stored items with the first {@code count} items of the list.
     */
    public void write(List<T> list, int count) {
        ArrayList<T> items = new ArrayList<>(list.subList(0, Math.min(Math.max(count, 0), list.size())));
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            Log.w(TAG, "cannot create " + dir);
            return;
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(items);
        } catch (IOException e) {
            Log.w(TAG, "write " + file + ": " + e);
            file.delete();
        } finally {
            close(out);
        }
    }

    /**
     * Removes the stored items.
     */
    public void clear() {
        if (file.exists() && !file.delete()) {
            Log.w(TAG, "cannot delete " + file);
        }
    }

    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
