/*
 * Parcelable record of one protected file, passed between processes in Bundles. It is created with
 * a descriptor and size, then filled with path, name and worker index, and later with where its
 * copy went. fd is fixed at construction, while the other fields change freely. The parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, so a new field must
 * be added at the same place in both.
 */
package com.tellalor.restore.handler.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A file a worker holds open (fd), and after a copy, where its copy is in the recycle bin. It goes
 * between the worker processes and the app in Bundles.
 */
public class ProtectFileInfo implements Parcelable {

    /**
     * A descriptor number is meaningful only in the process that opened it; another process
     * receives just the integer.
     */
    private final int fd;
    private long fileSize;
    public String filePath;
    public String fileName;
    public int processIndex;
    private String restoreFileName;
    private String restoreFilePath;
    private String originalPath;

    public ProtectFileInfo(int fd, long fileSize) {
        this.fd = fd;
        this.fileSize = fileSize;
    }

    protected ProtectFileInfo(Parcel in) {
        // This read order must match writeToParcel field for field, or every later value is read
        // from the wrong offset.
        fd = in.readInt();
        fileSize = in.readLong();
        filePath = in.readString();
        fileName = in.readString();
        processIndex = in.readInt();
        restoreFileName = in.readString();
        restoreFilePath = in.readString();
        originalPath = in.readString();
    }

    public int getFd() {
        return fd;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setRestoreFileName(String restoreFileName) {
        this.restoreFileName = restoreFileName;
    }

    public void setRestoreFilePath(String restoreFilePath) {
        this.restoreFilePath = restoreFilePath;
    }

    /** The copy in the recycle bin. */
    public String getProtectFilePath() {
        return restoreFilePath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    /**
     * Where the file is or was. A worker sets only filePath when it opens a file, so until a copy
     * sets the original path this is filePath: the key the app keeps open files under.
     */
    public String getOriginalFilePath() {
        return originalPath != null ? originalPath : filePath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fd);
        dest.writeLong(fileSize);
        dest.writeString(filePath);
        dest.writeString(fileName);
        dest.writeInt(processIndex);
        dest.writeString(restoreFileName);
        dest.writeString(restoreFilePath);
        dest.writeString(originalPath);
    }

    @Override
    public int describeContents() {
        // The descriptor travels as a plain int, not as a file descriptor object, so no
        // CONTENTS_FILE_DESCRIPTOR flag is reported.
        return 0;
    }

    /**
     * Parcelable requires this static field; a Bundle uses it to rebuild the object on the
     * receiving side.
     */
    public static final Creator<ProtectFileInfo> CREATOR = new Creator<ProtectFileInfo>() {
        @Override
        public ProtectFileInfo createFromParcel(Parcel in) {
            return new ProtectFileInfo(in);
        }

        @Override
        public ProtectFileInfo[] newArray(int size) {
            return new ProtectFileInfo[size];
        }
    };
}
