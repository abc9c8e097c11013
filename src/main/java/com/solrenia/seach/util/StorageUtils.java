/*
 * Finds a storage root by taking one of the app's own external files folders and trimming it back
 * to its volume root.
 */
package com.solrenia.seach.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Storage roots.
 */
public class StorageUtils {

    /**
     * The root of the removable storage (SD card), or of the primary storage when there is none.
     */
    public static String getStoragePath(Context context) {
        File[] dirs = context.getExternalFilesDirs(null);
        // Index 0 is the primary storage, so the search starts at 1; an entry is null while its
        // volume is not mounted.
        for (int i = 1; i < dirs.length; i++) {
            if (dirs[i] != null) {
                // e.g. /storage/1234-5678/Android/data/<package>/files
                String path = dirs[i].getPath();
                int android = path.indexOf("/Android/");
                // When "/Android/" is not found (-1) or starts the path, the whole path is kept.
                return android > 0 ? path.substring(0, android) : path;
            }
        }
        return Environment.getExternalStorageDirectory().getPath();
    }
}
