/*
 * Exposes the home screen layout's toolbar and twelve AppItemView entries as final fields,
 * assigned once by the generated subclass from a mapped view array. This class does not override
 * clickViews, so the shared onClickListener variable reaches none of the entries. Any click
 * handling for the entries has to be attached to the fields directly.
 */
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
    public final AppItemView entryAlbum;

    @NonNull
    public final AppItemView entryRecycleBin;

    @NonNull
    public final AppItemView entryMessages;

    @NonNull
    public final AppItemView entryCallLogs;

    @NonNull
    public final AppItemView entryContacts;

    @NonNull
    public final AppItemView entryPersonal;

    @NonNull
    public final AppItemView entryPremium;

    /**
     * The parameters arrive in the same order as the subclass casts slots 1 to 13. Eleven of them
     * share the AppItemView type, so reordering either side would compile and silently swap which
     * entry a field refers to.
     */
    public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Toolbar toolbar
            , AppItemView entryPhotoScan
            , AppItemView entryVideoScan
            , AppItemView entryDeepPhotos
            , AppItemView entryDeepVideos
            , AppItemView entryDuplicates
            , AppItemView entryAlbum
            , AppItemView entryRecycleBin
            , AppItemView entryMessages
            , AppItemView entryCallLogs
            , AppItemView entryContacts
            , AppItemView entryPersonal
            , AppItemView entryPremium
    ) {
        // super must come first. Each field is then written exactly once, before the subclass
        // calls invalidateAll.
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.entryPhotoScan = entryPhotoScan;
        this.entryVideoScan = entryVideoScan;
        this.entryDeepPhotos = entryDeepPhotos;
        this.entryDeepVideos = entryDeepVideos;
        this.entryDuplicates = entryDuplicates;
        this.entryAlbum = entryAlbum;
        this.entryRecycleBin = entryRecycleBin;
        this.entryMessages = entryMessages;
        this.entryCallLogs = entryCallLogs;
        this.entryContacts = entryContacts;
        this.entryPersonal = entryPersonal;
        this.entryPremium = entryPremium;
    }
}
