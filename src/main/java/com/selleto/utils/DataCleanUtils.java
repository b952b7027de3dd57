/*
 * Measures and empties the app's internal and external cache folders by walking each tree
 * recursively; a null folder, such as an absent external cache, counts as zero bytes and is
 * skipped when clearing.
 */
package com.selleto.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's internal and external cache folders.
 */
public class DataCleanUtils {

    /**
     * Formatted like "1.2MB"; anything under 1 KB reads "0KB".
     */
    public static String getCacheSize(Context context) {
        double size = getSize(context.getCacheDir()) + getSize(context.getExternalCacheDir());
        String[] units = {"KB", "MB", "GB"};
        size /= 1024;
        if (size < 1) {
            return "0KB";
        }
        // Example: 3,145,728 bytes are 3072 KB, one loop step makes that 3.0 with MB, giving
        // "3.0MB"; GB is the last unit, so larger sizes stay in GB.
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f", size) + units[unit];
    }

    /**
     * Deletes everything inside both cache folders before returning; the folders stay.
     */
    public static void clearIntExtCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getSize(File file) {
        if (file == null) {
            return 0;
        }
        File[] children = file.listFiles();
        // listFiles gives null for a plain file, so the file's own length is counted.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getSize(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because File.delete fails on a folder that still has
            // contents.
            deleteContents(child);
            child.delete();
        }
    }
}
