/*
 * Watches one directory with Android's FileObserver and turns its events into FileHandler calls.
 * Creation, a move into the folder, and a close after writing report a possibly new file; deletion
 * reports a removed file. Nothing is reported until startWatching is called.
 */
package com.tellalor.restore.handler;

import android.os.FileObserver;
import android.text.TextUtils;

import androidx.annotation.Nullable;

public class FileFolderObserver {

    public static final String TAG = "FileFolderObserver";
    /** 事件分发器 */
    public final FileHandler fileHandler;
    /** 文件夹监听 */
    public final FileObserver observer;
    /** 监听的文件路径 */
    public final String folderPath;

    public FileFolderObserver(String folderPath, FileHandler fileHandler) {
        this.folderPath = folderPath;
        this.fileHandler = fileHandler;
        this.observer = new FileObserver(folderPath) {
            @Override
            public void onEvent(int event, @Nullable String path) {
                // Events about the watched directory itself arrive without a name and are dropped.
                if (TextUtils.isEmpty(path)) {
                    return;
                }

                // Masking removes extra flag bits, such as the one that marks a directory, so a
                // new subdirectory still matches CREATE.
                event = event & FileObserver.ALL_EVENTS;
                switch (event) {
                    case CREATE: // 新建了文件
                    case MOVED_TO:
                    case CLOSE_WRITE: // 关闭可写文件
                        // One new file can hit both CREATE and CLOSE_WRITE, so onCheckNewFile may
                        // run more than once for the same path.
                        fileHandler.onCheckNewFile(folderPath, path);
                        break;
                    case DELETE:
                        // Every delete passes true. Event types not listed here, such as modify,
                        // open or a move out, are ignored.
                        fileHandler.onFileDelete(folderPath, path, true);
                        break;
                }
            }
        };
    }

    public void startWatching() {
        observer.startWatching();
    }

    public void stopWatching() {
        observer.stopWatching();
    }

}
