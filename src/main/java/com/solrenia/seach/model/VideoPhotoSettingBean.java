/*
 * Extends the date filter with a minimum size and an extension set for each medium, and turns
 * appSwitch on by default.
 */
package com.solrenia.seach.model;

import java.util.HashSet;
import java.util.Set;

/**
 * What the album tabs show: files from sizeKb up, with the listed extensions (none listed shows
 * all), outside the app's own folder while appSwitch is on.
 */
public class VideoPhotoSettingBean extends SettingBean {

    /**
     * Defaults to 1, so a file under 1 KB is left out until a caller lowers the value.
     */
    public long sizeKb = 1;
    /**
     * Mutable, and its getter returns it as is, so callers add and remove extensions in place.
     */
    public Set<String> photoType = new HashSet<>();
    public Set<String> videoType = new HashSet<>();

    public VideoPhotoSettingBean() {
        appSwitch = true;
    }

    public long getSizeKb() {
        return sizeKb;
    }

    public Set<String> getPhotoType() {
        return photoType;
    }

    public Set<String> getVideoType() {
        return videoType;
    }
}
