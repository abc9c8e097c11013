/*
 * Maps a path's extension to a media type through the platform's MimeTypeMap, then sorts that type
 * into an image, video or other code. The result of getMimeType feeds isImage, isVideo and
 * getFileType, and a null type falls into the other code.
 */
package com.tellalor.restore.utils;

import android.webkit.MimeTypeMap;

import androidx.annotation.Nullable;

import java.util.Locale;

/**
 * Media types by file extension.
 */
public class FileMimeUtils {

    private static final int FILE_TYPE_OTHER = 0;
    private static final int FILE_TYPE_IMAGE = 1;
    private static final int FILE_TYPE_VIDEO = 2;

    /** e.g. "image/jpeg" for "/DCIM/a.JPG"; null for an unknown or missing extension. */
    @Nullable
    public static String getMimeType(String path) {
        if (path == null) {
            return null;
        }
        // Only the last path segment is searched, so a dot in a folder name, as in "/a.b/c", is
        // not taken for an extension.
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        // Lowercased with a fixed locale, because lowercasing in the default locale can change
        // letters, for example "I" under Turkish rules.
        String extension = name.substring(dot + 1).toLowerCase(Locale.ENGLISH);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    public static boolean isImage(@Nullable String mimeType) {
        return mimeType != null && mimeType.startsWith("image/");
    }

    public static boolean isVideo(@Nullable String mimeType) {
        return mimeType != null && mimeType.startsWith("video/");
    }

    /** The protect_file.file_type of a media type: 1 image, 2 video, 0 anything else. */
    public static int getFileType(@Nullable String mimeType) {
        if (isImage(mimeType)) {
            return FILE_TYPE_IMAGE;
        }
        return isVideo(mimeType) ? FILE_TYPE_VIDEO : FILE_TYPE_OTHER;
    }
}
