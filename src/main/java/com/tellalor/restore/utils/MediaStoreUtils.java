/*
 * Helpers for copying streams and placing files into the Android MediaStore. copyStream and
 * copyStreamWithProgress copy a stream in one pass and close both ends. getMediaContentUri picks a
 * MediaStore collection from substrings of a path. moveFileToMediaStore inserts a media row,
 * copies the source into it or straight to disk, finishes the row, then deletes the source. Below
 * Android 10 it calls findImageMediaUri to find a file name that is not already taken.
 */
package com.tellalor.restore.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hd.whale.common.utils.DateUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.io.ByteStreamsKt;
import kotlin.io.FilesKt;

public class MediaStoreUtils {
    public static final String TAG = "MediaStoreUtils";
    /**
     * 512 KiB (524288 bytes) per read in copyStreamWithProgress; moveFileToMediaStore copies with
     * its own 8192-byte buffer instead.
     */
    public static final int BUFFER_SIZE = 1024 * 512;

    public static boolean copyStream(InputStream is, OutputStream os) {
        return copyStreamWithProgress(is, os, null);
    }

    /**
     * Returns true only when the copy reaches end of stream without an IOException; once both
     * streams are non-null, both are closed in every outcome, but a null argument returns false
     * without closing the other one.
     */
    public static boolean copyStreamWithProgress(InputStream is, OutputStream os,
                                                 @Nullable ProgressListener listener) {
        if (is == null || os == null) {
            return false;
        }

        byte[] buffer = new byte[BUFFER_SIZE];
        try {
            if (listener == null) {
                int bytesRead;
                while ((bytesRead = is.read(buffer)) != -1) {
                    os.write(buffer, 0, bytesRead);
                    // Flushing after each chunk happens only on the path without a listener.
                    os.flush();
                }
            } else {
                // available() is only an estimate of the remaining bytes; when it reports 0, every
                // progress value sent is 0.
                long totalSize = is.available();
                long progress = 0;
                listener.onProgress(progress);

                long readSize = 0;
                int bytesRead;
                while ((bytesRead = is.read(buffer)) != -1) {
                    os.write(buffer, 0, bytesRead);
                    readSize += bytesRead;
                    // Integer percentage, e.g. totalSize 1048576 and readSize 524288 after the
                    // first full buffer gives 50.
                    progress = totalSize > 0 ? readSize * 100 / totalSize : 0;
                    listener.onProgress(progress);
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    @Nullable
    public static Uri getMediaContentUri(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        Uri uri = null;
        if (filePath.contains("external/images")) {
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (filePath.contains("external/videos")) {
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            if (filePath.contains("external")) {
                uri = MediaStore.Files.getContentUri("external");
            } else if (filePath.contains("internal")) {
                uri = MediaStore.Files.getContentUri("internal");
            }
        }
        return uri;
    }

    public static Uri findImageMediaUri(ContentResolver cr, String fileAbsolutePath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //android10之后不这样了
            return null;
        }
        //Uri：当前增改的文件在媒体库的定位
        Uri currentMediaUri;
        File file = new File(fileAbsolutePath);
        if (file.canRead() && file.exists()) {
            currentMediaUri = Uri.fromFile(file);
            return currentMediaUri;
        }
        //先查询媒体库。查询是否已经存在相同的string path
        //准备好查询的两个字段
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA},
                MediaStore.Images.ImageColumns.DATA + "== ?", new String[]{fileAbsolutePath}, null);
        // Only the first matching row is used.
        if (cursor != null && cursor.moveToNext()) {
            int idIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID);
            //获取图片的id
            long id = cursor.getLong(idIndex);
            //根据uri 增删改查。这些是ContentProvider的使用方法
            currentMediaUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            cursor.close();
            return currentMediaUri;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
    }

    /**
     * Moves src to dst through MediaStore and returns true only if the whole copy succeeded and
     * the source was deleted.
     */
    public static boolean moveFileToMediaStore(Context context, String src, String dst) {
        ContentValues values = new ContentValues();
        File originFile = new File(src);
        File targetFile = new File(dst);

        String targetFileParentPath = targetFile.getParent();
        // A dst with no directory part, such as "a.jpg", has no parent and fails at once.
        if (targetFileParentPath == null) {
            return false;
        }
        String targetFileName = targetFile.getName();

        values.put(MediaStore.MediaColumns.DATE_MODIFIED, DateUtils.getCurrentTime());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, targetFileName);

        boolean isSuccess = false;
        ContentResolver resolver = context.getContentResolver();
        File outputDir;
        Uri contentUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Only that prefix is removed, e.g. parent "/storage/emulated/0/Pictures/Restore"
            // becomes "Pictures/Restore"; other parents pass through unchanged.
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, targetFileParentPath.replace("/storage/emulated/0/", ""));
            // The row stays pending until IS_PENDING is reset to 0 after the copy.
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);
            contentUri = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        } else {
            outputDir = new File(targetFileParentPath);
            if (!outputDir.exists() && !outputDir.mkdirs()) {
                return false;
            }

            // Picks a free name, e.g. if "a.jpg" is taken it tries "a(1).jpg", then "a(2).jpg",
            // and so on.
            int i = 1;
            File tempFile = new File(outputDir, targetFileName);
            String targetFileNameWithoutExtension = FilesKt.getNameWithoutExtension(tempFile);
            String targetFileExtension = FilesKt.getExtension(tempFile);
            Uri uri = findImageMediaUri(resolver, tempFile.getAbsolutePath());
            // 媒体库中已有同名文件时在文件名后追加序号
            while (null != uri) {
                tempFile = new File(outputDir, targetFileNameWithoutExtension + "(" + i + ")." + targetFileExtension);
                uri = findImageMediaUri(resolver, tempFile.getAbsolutePath());
                i++;
            }
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, tempFile.getName());
            values.put(MediaStore.MediaColumns.DATA, tempFile.getAbsolutePath());
            targetFile = tempFile;
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }

        Uri insertUri;
        try {
            // A failed insert leaves insertUri null, so the copy falls back to writing targetFile
            // directly.
            insertUri = resolver.insert(contentUri, values);
        } catch (Exception e) {
            e.printStackTrace();
            insertUri = null;
        }

        FileInputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            outputStream = (insertUri == null) ?
                    new FileOutputStream(targetFile) :
                    resolver.openOutputStream(insertUri);
            inputStream = new FileInputStream(originFile);
            long copySize = ByteStreamsKt.copyTo(inputStream, outputStream, 8192);

            values.clear();
            // Android 10+ with a row only clears the pending flag; otherwise the size is recorded
            // and a media scan is requested for the written file.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && insertUri != null) {
                values.put(MediaStore.Images.Media.IS_PENDING, 0);
            } else {
                values.put(MediaStore.Images.Media.SIZE, originFile.length());
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(targetFile)));
            }
            if (null != insertUri) {
                resolver.update(insertUri, values, null, null);
            }
            // A short copy returns false and keeps the source; the finally block still closes both
            // streams.
            if (copySize != originFile.length()) {
                return false;
            }
            isSuccess = originFile.delete();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            AutoClose.closeQuietly(outputStream);
            AutoClose.closeQuietly(inputStream);
        }
        return isSuccess;
    }

    /**
     * Receives 0 before copying, then a percentage after each chunk read.
     */
    public interface ProgressListener {
        void onProgress(long currentProgress);
    }
}
