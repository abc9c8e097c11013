/*
 * A plain row holder for photo lists, with public fields that callers set directly and getters for
 * reading them; the size is raw bytes and the date is already formatted text, so nothing is
 * converted here.
 */
package com.solrenia.seach.model;

/**
 * A photo in a list: its name, size in bytes, date as shown, and what its thumbnail loads from.
 */
public class PhotoListBean {

    public String photoName;
    public long photoSize;
    public String photoDate;
    public String photoIcon;

    public String getPhotoName() {
        return photoName;
    }

    public long getPhotoSize() {
        return photoSize;
    }

    public String getPhotoDate() {
        return photoDate;
    }

    public String getPhotoIcon() {
        return photoIcon;
    }
}
