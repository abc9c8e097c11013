/*
 * Holds metadata for one image file and builds it from a MediaStore content Uri. fromUri rejects
 * any Uri whose text lacks "image", queries the image columns and reads the last row of the
 * result. It needs a non-null ID and a DATA path that exists on disk. A second query on the
 * thumbnails table then looks for an optional thumbnail path. Every early return made after a
 * cursor is opened closes that cursor first, and the null returns mean callers must handle null.
 */
package com.solrenia.seach.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class FileBucket {

    public String bucketName;
    public File file;
    public String path;
    public String displayName;
    public String dataPath;
    public int id;
    public long lastModified;
    public long size;
    public String thumbnailPath;
    public static final Object defaultFormat = "jpg";
    public String mimeType;

    public FileBucket() {
    }

    public static FileBucket fromUri(Uri uri, Context context, ContentResolver contentResolver) {

        // This is a plain substring test on the whole Uri text, so any Uri with "image" anywhere
        // in it passes.
        if (!uri.toString().contains("image")) {
            return null;
        }

        // No selection or sort order is given, so the rows are whatever the Uri itself resolves
        // to.
        Cursor cursor = contentResolver.query(
                uri,
                new String[]{
                        MediaStore.Images.ImageColumns._ID,
                        MediaStore.Images.ImageColumns.DISPLAY_NAME,
                        MediaStore.Images.ImageColumns.DATA,
                        MediaStore.Images.ImageColumns.SIZE,
                        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.ImageColumns.DATE_MODIFIED,
                        MediaStore.Images.ImageColumns.MIME_TYPE,

                }, null, null, null
        );
        if (cursor == null) {
            return null;
        }
        // Only the last row of the result is read; an empty result yields null.
        if (!cursor.moveToLast()) {
            cursor.close();
            return null;
        }
        FileBucket bucket = new FileBucket();
        // getColumnIndex returns -1 when the column is missing from the result, and that case
        // returns null.
        int idColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
        if (idColumn == -1) {
            cursor.close();
            return null;
        }

        String imageId = cursor.getString(idColumn);
        if (imageId == null) {
            cursor.close();
            return null;
        }
        String imageTitle = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME));
        String imageDataPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
        String imageBucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
        String mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.MIME_TYPE));
        // Rows whose DATA path is null or no longer exists on disk return null.
        if (imageDataPath == null) {
            cursor.close();
            return null;
        }
        File imageFile = new File(imageDataPath);
        if (imageFile.exists()) {
            String[] thumbProjection = new String[]{
                    MediaStore.Images.Thumbnails.DATA,
                    MediaStore.Images.Thumbnails.IMAGE_ID};
            // The string ID is parsed once and used for both the thumbnail selection and setId.
            // Integer.valueOf throws NumberFormatException on a non-numeric value.
            int numericId = Integer.valueOf(imageId);
            // The selection is built by string concatenation, e.g. image_id=42, and no selection
            // arguments are passed.
            Cursor thumbCursor = contentResolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, thumbProjection, "image_id=" + numericId, null, null);

            String thumbPath = null;
            // Only the first thumbnail row is used. If there is no row or the cursor is null,
            // thumbPath stays null.
            if (thumbCursor != null && thumbCursor.moveToFirst()) {
                thumbPath = thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA));
            }
            if (thumbCursor != null) {
                thumbCursor.close();
            }

            bucket.setBucketName(imageBucketName);
            bucket.setId(numericId);
            bucket.setThumbnailPath(thumbPath);
            bucket.setDisplayName(imageTitle);
            bucket.setPath(imageFile.getPath());
            bucket.setFile(imageFile);
            // Size and modified time come from the file on disk, so lastModified is in
            // milliseconds, as File.lastModified returns it.
            bucket.setSize(imageFile.length());
            bucket.setLastModified(imageFile.lastModified());
            bucket.setDataPath(imageDataPath);
            bucket.setBucketName(context.getString(2131886636));
            bucket.setMimeType(mimeType);
            cursor.close();
            return bucket;
        }
        cursor.close();
        return null;
    }

    public String getBucketName() {
        return bucketName;
    }

    public File getFile() {
        return file;
    }

    public String getPath() {
        return path;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDataPath() {
        return dataPath;
    }

    public int getId() {
        return id;
    }

    public long getLastModified() {
        return lastModified;
    }

    public long getSize() {
        return size;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public final void setBucketName(String value) {
        bucketName = value;
    }

    public final void setFile(File file) {
        this.file = file;
    }

    public final void setPath(String value) {
        path = value;
    }

    public final void setDisplayName(String value) {
        displayName = value;
    }

    public final void setDataPath(String value) {
        dataPath = value;
    }

    public void setId(int value) {
        id = value;
    }

    public final void setLastModified(long value) {
        lastModified = value;
    }

    public final void setSize(long value) {
        size = value;
    }

    public final void setThumbnailPath(String value) {
        thumbnailPath = value;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public FileBucket(int unused) {
    }

}
