/*
 * Room entity for the protect_file table, holding one row per protected file: where it came from,
 * where its protected copy lives, where it goes back to on restore, plus type, name, size and
 * deletion time. Room persists every field except isSelected, which only lives in memory. Reads of
 * the restore location go through getRestorePath, which falls back to the original path when no
 * restore path has been set.
 */
package com.tellalor.restore.room.entity;

import android.text.TextUtils;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * The column names here are what queries must use, which differ from field names in places, such
 * as size for fileSize.
 */
@Entity(tableName = "protect_file")
public class ProtectFileEntity implements Serializable {
    /**
     * With autoGenerate, an id of 0 makes Room assign a new id on insert, so new entities should
     * leave id unset.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;

    @ColumnInfo(name = "original_path")
    private String originalPath; // 原始的path

    @ColumnInfo(name = "protect_path")
    private String protectPath; // 保存到保险箱的path

    @ColumnInfo(name = "restore_path")
    private String restorePath; // 恢复时的path

    @ColumnInfo(name = "mime_type")
    private String mimeType;

    @ColumnInfo(name = "file_type")
    private int fileType;

    @ColumnInfo(name = "file_name")
    private String fileName; // 文件名称

    @ColumnInfo(name = "size")
    private long fileSize; // 文件大小

    @ColumnInfo(name = "delete_time")
    private long deleteTime; // 删除文件的时间

    /**
     * Because Room skips this field, every entity loaded from the table starts with it false.
     */
    @Ignore
    private boolean isSelected; // 是否选中 用于显示用 不存数据库

    public long getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(long deleteTime) {
        this.deleteTime = deleteTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getProtectPath() {
        return protectPath;
    }

    public void setProtectPath(String protectPath) {
        this.protectPath = protectPath;
    }

    /**
     * Returns originalPath when restorePath is null or empty, e.g. restorePath "" with
     * originalPath "/sdcard/a.jpg" gives "/sdcard/a.jpg"; if Room reads the private field through
     * this getter on insert, the fallback is also what lands in restore_path.
     */
    public String getRestorePath() {
        if (TextUtils.isEmpty(restorePath)) {
            return originalPath;
        }
        return restorePath;
    }

    public void setRestorePath(String restorePath) {
        this.restorePath = restorePath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        // restorePath is left out of this text.
        return "ProtectFileEntity{" +
                "id=" + id +
                ", originalPath='" + originalPath + '\'' +
                ", protectPath='" + protectPath + '\'' +
                ", mimeType='" + mimeType + '\'' +
                ", fileType=" + fileType +
                ", fileName='" + fileName + '\'' +
                ", fileSize=" + fileSize +
                ", deleteTime=" + deleteTime +
                ", isSelected=" + isSelected +
                '}';
    }
}
