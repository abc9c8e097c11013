/*
 * A mutable record of one file, used for scan results and for the recovered list, with a getter
 * and a setter per field. The fields are independent: nothing here keeps fileType and fileTypeStr
 * in agreement or derives fileName from filePath.
 */
package com.solrenia.seach.model;

/**
 * One file found by a scan, or listed from the recovered folder.
 */
public class ScanBean {

    /** 0 photo, 1 video, any other value a document. */
    private int fileType;
    /** "photo", "video" or empty. */
    private String fileTypeStr;
    private String fileExtension;
    private String filePath;
    private long fileSize;
    private String fileName;
    private long fileDate;
    /** Set once the file has been recovered. */
    private boolean recovery;

    /**
     * Leaves every field at its default: null strings, zero size and date, type 0 and not
     * recovered.
     */
    public ScanBean() {
    }

    /**
     * Leaves fileType at 0, which reads as a photo, and fileName null, so callers must set both
     * where they matter; recovery starts false.
     */
    public ScanBean(String fileTypeStr, String fileExtension, String filePath, long fileSize, long fileDate) {
        this.fileTypeStr = fileTypeStr;
        this.fileExtension = fileExtension;
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.fileDate = fileDate;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getFileTypeStr() {
        return fileTypeStr;
    }

    public void setFileTypeStr(String fileTypeStr) {
        this.fileTypeStr = fileTypeStr;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileDate() {
        return fileDate;
    }

    public void setFileDate(long fileDate) {
        this.fileDate = fileDate;
    }

    public boolean isRecovery() {
        return recovery;
    }

    public void setRecovery(boolean recovery) {
        this.recovery = recovery;
    }
}
