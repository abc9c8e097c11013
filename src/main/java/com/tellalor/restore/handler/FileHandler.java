/*
 * Abstract callbacks a folder watcher drives: one per new file, one per deleted or copied file,
 * and one when watching begins. Every method must be implemented.
 */
package com.tellalor.restore.handler;

/**
 * Receives what the watchers see in a folder: new files, deleted files, and the start of the
 * watching itself.
 */
public abstract class FileHandler {

    public abstract void onCheckNewFile(String folderPath, String fileName);

    /**
     * @param isDelete true when the file was really deleted, false for a copy kept while the file
     *                 stays
     */
    public abstract void onFileDelete(String folderPath, String fileName, boolean isDelete);

    public abstract void startMonitoring();
}
