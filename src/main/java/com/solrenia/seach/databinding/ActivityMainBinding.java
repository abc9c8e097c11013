package com.solrenia.seach.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import view.AppItemView;

/**
 * Data binding base for activity_main, the home screen: its toolbar and one entry per tool.
 */
public abstract class ActivityMainBinding extends AppDataBinding {

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppItemView entryPhotoScan;

    @NonNull
    public final AppItemView entryVideoScan;

    @NonNull
    public final AppItemView entryDeepPhotos;

    @NonNull
    public final AppItemView entryDeepVideos;

    @NonNull
    public final AppItemView entryDuplicates;

    @NonNull
    public final AppItemView entryMessages;

    @NonNull
    public final AppItemView entryCallLogs;

    @NonNull
    public final AppItemView entryContacts;

    public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Toolbar toolbar
            , AppItemView entryPhotoScan
            , AppItemView entryVideoScan
            , AppItemView entryDeepPhotos
            , AppItemView entryDeepVideos
            , AppItemView entryDuplicates
            , AppItemView entryMessages
            , AppItemView entryCallLogs
            , AppItemView entryContacts
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.entryPhotoScan = entryPhotoScan;
        this.entryVideoScan = entryVideoScan;
        this.entryDeepPhotos = entryDeepPhotos;
        this.entryDeepVideos = entryDeepVideos;
        this.entryDuplicates = entryDuplicates;
        this.entryMessages = entryMessages;
        this.entryCallLogs = entryCallLogs;
        this.entryContacts = entryContacts;
    }
}
