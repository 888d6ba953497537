/*
 * Measures and clears the app's cache. It walks the internal cache directory, and also the
 * external one when storage is mounted. getTotalCacheSize sums file lengths recursively and
 * formats the total; clearAllCache deletes everything below those directories but keeps the
 * directories themselves.
 */
package com.jaltato.jaltato.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * The app's cache (internal and external cache directories): its size as text and clearing it.
 * Also the app's version name and code.
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        // getExternalCacheDir can return null; getFolderSize turns that into 0.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    public static String getAppVersionName(Context context) throws Exception {
        // Unlike getVersionCode, a failed package lookup propagates to the caller here.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    /**
     * The installed versionCode, 0 if the package info cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    private static long getFolderSize(File file) {
        // A null or missing path counts as 0, so an absent external cache adds nothing.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when a directory cannot be read; such a folder adds 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are emptied first because File.delete fails on a non-empty directory;
                // failed deletes are ignored, so such files simply remain.
                deleteContents(child);
                child.delete();
            }
        }
    }

    /**
     * Bytes as "0KB", "12.5KB", "3.27MB", "1.02GB" (the settings screen shows "0KB" after
     * clearing).
     */
    private static String getFormatSize(long size) {
        // Examples: 500 bytes gives kb 0.49 and so "0KB"; 1536 bytes gives "1.5KB"; 5242880 bytes
        // is 5120 KB, so mb is 5 and the text is "5MB".
        double kb = size / 1024.0;
        if (kb < 1) {
            return "0KB";
        }
        if (kb < 1024) {
            return format(kb) + "KB";
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return format(mb) + "MB";
        }
        return format(mb / 1024) + "GB";
    }

    private static String format(double value) {
        // Rounds half-up to two places, then strips trailing zeros, so 5.00 becomes "5".
        // toPlainString keeps 100 from printing as 1E+2.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }
}
