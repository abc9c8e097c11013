/*
 * Reads one file's facts once, at construction. It takes the path, the modification time as date,
 * the type and extension from file utilities, and the size scaled to KB or MB with its unit. The
 * fields are not updated if the file later changes.
 */
package com.solrenia.seach.model;

import com.blankj.utilcode.util.FileUtils;
import com.solrenia.seach.util.MyFileUtils;

import java.io.File;

/**
 * A photo or video found by the album scan.
 */
public class AlbumBean extends Bean {

    public String path;
    /** The size in the unit named by unit: KB below 1 MB, else MB. */
    public float size;
    public String unit;
    /** 0 photo, 1 video. */
    public int fileType;
    /** The extension as the file name has it, e.g. "jpg". */
    public String extension;

    public AlbumBean(File file) {
        path = file.getPath();
        // File.lastModified() gives 0 for a file that doesn't exist, so such a bean is dated to
        // the epoch.
        date = file.lastModified();
        fileType = MyFileUtils.getFileType(file);
        extension = FileUtils.getFileExtension(file);
        // 3,145,728 bytes gives 3072 KB, which reaches 1024, so size becomes 3.0 and unit "MB";
        // 512,000 bytes stays 500 KB.
        size = file.length() / 1024f;
        unit = "KB";
        if (size >= 1024) {
            size /= 1024;
            unit = "MB";
        }
    }

    public String getPath() {
        return path;
    }

    public float getSize() {
        return size;
    }

    public String getUnit() {
        return unit;
    }

    public int getFileType() {
        return fileType;
    }

    public String getExtension() {
        return extension;
    }
}
