/*
 * Stores strings in files under a named folder of the app cache directory, one file per key, named
 * by the key's MD5 hex from AppTools.md5. put writes a sibling ".tmp" file and renames it over the
 * target, and getAsString reads the whole file back as UTF-8. Both methods are synchronized on the
 * instance, but get creates a new instance on each call, so two instances for the same folder do
 * not share a lock.
 */
package com.dalvolor.course.helper.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A small string key-value cache on disk: one UTF-8 file per key (named by the key's MD5) in a
 * folder of the app's cache directory.
 */
public class ACache {

    private final File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
        mCacheDir.mkdirs();
    }

    public static ACache get(Context context, String cacheName) {
        return new ACache(new File(context.getCacheDir(), cacheName));
    }

    /**
     * Stores value under key; a null value removes the key.
     */
    public synchronized void put(String key, String value) {
        File file = fileOf(key);
        if (value == null) {
            file.delete();
            return;
        }
        // Recreates the folder in case it was removed after construction.
        mCacheDir.mkdirs();
        File tmp = new File(file.getPath() + ".tmp");
        OutputStream out = null;
        try {
            out = new FileOutputStream(tmp);
            out.write(value.getBytes("UTF-8"));
            out.close();
            out = null;
            // renameTo may refuse to replace an existing file, so the old file is deleted and the
            // rename is tried again.
            if (!tmp.renameTo(file)) {
                file.delete();
                tmp.renameTo(file);
            }
        } catch (Exception e) {
            // Any failure drops the temp file; the previous value, if any, stays readable.
            tmp.delete();
        } finally {
            close(out);
        }
    }

    /**
     * The value stored under key, or null.
     */
    public synchronized String getAsString(String key) {
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from the file length, and the loop keeps reading because one
            // read may return fewer bytes; off counts the bytes actually read, so only those are
            // decoded.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) != -1) {
                off += n;
            }
            return new String(data, 0, off, "UTF-8");
        } catch (Exception e) {
            // A read or decode error looks to callers the same as a missing key.
            return null;
        } finally {
            close(in);
        }
    }

    private File fileOf(String key) {
        return new File(mCacheDir, AppTools.md5(key));
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }
}
