/*
 * Scans a folder tree for photo or video files, and saves media files, running both jobs through
 * VUiKit's deferred manager. A lazily created singleton holds the registered ScanCallBack
 * listeners, the current scan's results and a counter of accepted files. startScan resets these
 * and sets scanning on. For each accepted file it records a ScanBean and tells every listener
 * onItemFound and then onProgress, and on success it ends with onScanFinished and the result
 * count. Files inside ControllerModel.recoverPath, files under 1024 bytes and files of the wrong
 * media type are skipped. The scanning flag is static.
 */
package com.solrenia.seach.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.solrenia.seach.R;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.model.ScanBean;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

import org.jdeferred2.DeferredCallable;
import org.jdeferred2.DeferredRunnable;
import org.jdeferred2.DoneCallback;
import org.jdeferred2.FailCallback;

public class MyScanUtils {

    public static volatile MyScanUtils instance;
    /**
     * Every scan event goes to each registered listener, in the order the listeners were added.
     */
    public List<ScanCallBack> callbacks = new ArrayList<>();
    public static boolean isScanning = false;
    public int fileCount;

    /**
     * Null until the first startScan, and each scan replaces it with a new list.
     */
    public List<ScanBean> scanResults;

    public static MyScanUtils getInstance() {
        if (instance == null) {
            synchronized (MyScanUtils.class) {
                if (instance == null) {
                    instance = new MyScanUtils();
                }
            }
        }
        return instance;
    }

    public List<ScanBean> getScanResults() {
        return scanResults;
    }

    public boolean isScanning() {
        return isScanning;
    }

    public void setScanning(boolean scanning) {
        isScanning = scanning;
    }

    public void addCallback(ScanCallBack callback) {
        callbacks.add(callback);
    }

    public void removeCallback(ScanCallBack callback) {
        callbacks.remove(callback);
    }

    /**
     * An empty type or src returns at once, with no callback. "photo" and "video" save to the
     * album, and any other type saves as a plain file. The string that MyFileUtils returns is
     * passed to showSaveSuccess.
     */
    public void saveMediaFile(Context context, String type, String src, @Nullable SaveCallback saveCallback) {
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(src)) {
            return;
        }

        VUiKit.getDeferredManager().when(new DeferredCallable<String, String>() {
            @Override
            public String call() throws Exception {
                switch (type) {
                    case "photo":
                        return MyFileUtils.savePhotoToAlbum(context, src);
                    case "video":
                        return MyFileUtils.saveVideoToAlbum(context, src);
                    default:
                        return MyFileUtils.saveOtherFile(src);
                }
            }
        }).fail(new FailCallback<Throwable>() {
            @Override
            public void onFail(Throwable result) {
                // A failure reaches only the optional callback, and no toast is shown.
                if (saveCallback != null) {
                    saveCallback.onError(result);
                }
                result.getMessage();
            }
        }).done(new DoneCallback<String>() {
            @Override
            public void onDone(String result) {
                showSaveSuccess(context, saveCallback, result);
            }
        });
    }

    /**
     * Shows a short toast of the file_to_root text followed by saveFolder, then notifies the
     * callback if one was given.
     */
    public static void showSaveSuccess(Context context, SaveCallback saveCallback, String saveFolder) {
        ToastUtils.showShort(context.getString(R.string.file_to_root) + saveFolder);
        if (saveCallback != null) {
            saveCallback.onSuccess(saveFolder);
        }
    }

    public void startScan(String path, String mediaType) {
        // The counter, results, ControllerModel.mediaSize and stop flag are reset before the
        // deferred work starts, so an earlier scan's results are dropped.
        fileCount = 0;
        scanResults = new ArrayList<>();
        ControllerModel.mediaSize = 0L;
        ControllerModel.setStop(false);
        VUiKit.getDeferredManager().when(new DeferredRunnable<File>() {
            @Override
            public void run() {
                setScanning(true);
                MyFileUtils.scanFiles(path, new FileFilter() {
                    @Override
                    public boolean accept(File file) {
                        if (file == null || file.isDirectory()) {
                            return false;
                        } else {
                            if (file.getPath().contains(ControllerModel.recoverPath)) {
                                return false;
                            }
                            // A 1023-byte file is skipped, while a 1024-byte file goes on to the
                            // later checks.
                            if (file.length() < 1024 * 1L) {
                                return false;
                            }
                            // The size is sent only when the Hawk flag isUpload is false or unset.
                            // This happens before the type check, so files of other types are
                            // included too.
                            if (!Hawk.get("isUpload", false)) {
                                ControllerModel.setMediaSize(FileUtils.getLength(file));
                            }
                            // A file is accepted only when its type matches mediaType, so any
                            // mediaType other than "photo" or "video" accepts nothing.
                            if (mediaType.equals("photo") && MyFileUtils.isImageFile(file)) {
                                ScanBean scanBean = addScanBean("photo", file);
                                for (int i = 0; i < callbacks.size(); i++) {
                                    callbacks.get(i).onItemFound(scanBean);
                                }
                                updateProgress(file);
                                return true;
                            } else if (mediaType.equals("video") && MyFileUtils.isVideoFile(file)) {
                                ScanBean scanBean = addScanBean("video", file);
                                for (int i = 0; i < callbacks.size(); i++) {
                                    callbacks.get(i).onItemFound(scanBean);
                                }
                                updateProgress(file);
                                return true;
                            } else {
                                return false;
                            }
                        }
                    }
                }, true);
            }

            // fileCount rises once for each accepted file, and every listener gets the new total.
            // Exceptions thrown by listeners are swallowed so the scan keeps going.
            public void updateProgress(File file) {
                try {
                    if (file != null) {
                        fileCount++;
                    }
                    for (int i = 0; i < callbacks.size(); i++) {
                        callbacks.get(i).onProgress(fileCount);
                    }
                } catch (Exception ignore) {
                }
            }
        }).fail(new FailCallback<Throwable>() {
            @Override
            public void onFail(Throwable result) {
                // On failure only the flag is cleared, and listeners get no onScanFinished.
                setScanning(false);
                result.getMessage();
            }
        }).done(new DoneCallback<Void>() {
            @Override
            public void onDone(Void result) {
                setScanning(false);
                // Sent also when nothing was found, so that the scan ends for the user.
                for (int i = 0; i < callbacks.size(); i++) {
                    callbacks.get(i).onScanFinished(scanResults.size());
                }
            }
        });
    }

    /**
     * Builds a ScanBean from the file and appends it to scanResults, so startScan must have
     * created that list first.
     */
    public final ScanBean addScanBean(String type, File mediaFile) {
        ScanBean scanBean = new ScanBean();
        scanBean.setFileTypeStr(type);
        scanBean.setFileExtension(FileUtils.getFileExtension(mediaFile));
        scanBean.setFilePath(mediaFile.getPath());
        scanBean.setFileSize(mediaFile.length());
        scanBean.setFileName(FileUtils.getFileName(mediaFile));
        scanBean.setFileDate(FileUtils.getFileLastModified(mediaFile));
        scanResults.add(scanBean);
        return scanBean;
    }

    public interface SaveCallback {
        /**
         * 保存成功
         */
        void onSuccess(String filePath);

        /**
         * 保存出错
         */
        void onError(Throwable t);
    }

    public interface ScanCallBack {

        /**
         * 扫描进度
         */
        void onProgress(int fileCount);

        /**
         * 扫描完成
         */
        void onScanFinished(int resultCount);

        /**
         * 查找到的媒体文件
         */
        void onItemFound(ScanBean bean);
    }
}
