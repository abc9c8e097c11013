/*
 * Small file helpers for the recycle bin: splitting off an extension, locating a file inside the
 * bin and checking that shared storage is mounted.
 */
package com.tellalor.restore.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class MediaFileUtils {

    /** The extension with its dot, e.g. ".jpg" for "a.jpg"; "" when there is none. */
    public static String getFileSuffix(String fileName) {
        int dot = fileName.lastIndexOf('.');
        // Searches the whole name, so "a.tar.gz" gives ".gz" and ".bashrc" gives the whole name.
        return dot < 0 ? "" : fileName.substring(dot);
    }

    /**
     * A file of the recycle bin, getExternalFilesDir(".protect"), which the system creates; "clear
     * all" deletes that folder.
     */
    public static File getRestoreFile(Context context, String name) {
        // name is appended as given, and no file is created here.
        return new File(context.getExternalFilesDir(".protect"), name);
    }

    /** Files can be watched while the shared storage is mounted. */
    public static boolean canStartMonitoring() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
