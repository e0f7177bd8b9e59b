/*
 * Measures and empties the app's internal cache dir and, when present, the external one. Both
 * public methods walk the list from cacheDirs recursively: sizes sum file lengths, and clearing
 * deletes each dir's contents depth first.
 */
package com.allenex.app.baxt.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/** Size and clearing of the app's cache dirs (internal and external). */
public class DataClearUtil {

    public static String getTotalCacheSize(Context context) {
        long size = 0;
        for (File dir : cacheDirs(context)) {
            size += sizeOf(dir);
        }
        // The result uses the first unit under 1024 with one decimal: 1,572,864 bytes is 1536 KB,
        // so 1.5 MB, shown as "1.5MB".
        double kb = size / 1024.0;
        if (kb < 1024) return String.format(Locale.US, "%.1fKB", kb);
        double mb = kb / 1024;
        if (mb < 1024) return String.format(Locale.US, "%.1fMB", mb);
        return String.format(Locale.US, "%.1fGB", mb / 1024);
    }

    /** Deletes everything inside the cache dirs; the dirs themselves stay. */
    public static void clearAllCache(Context context) {
        for (File dir : cacheDirs(context)) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File f : files) delete(f);
            }
        }
    }

    private static File[] cacheDirs(Context context) {
        File ext = context.getExternalCacheDir();
        // getExternalCacheDir is null when external storage is unavailable, and then only the
        // internal dir is used.
        return ext == null ? new File[]{context.getCacheDir()} : new File[]{context.getCacheDir(), ext};
    }

    private static long sizeOf(File f) {
        File[] files = f.listFiles();
        // listFiles is null for a plain file, which adds its length; directories add only their
        // contents, so an empty one counts 0.
        if (files == null) return f.length();
        long size = 0;
        for (File c : files) size += sizeOf(c);
        return size;
    }

    private static void delete(File f) {
        File[] files = f.listFiles();
        if (files != null) {
            for (File c : files) delete(c);
        }
        // Children go first because File.delete fails on a non-empty dir; its result is not
        // checked.
        f.delete();
    }
}
