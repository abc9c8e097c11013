package com.solrenia.seach.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding base for activity_main, the home screen: its toolbar and one entry per tool.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {

    @NonNull
    public final Toolbar toolbar;

    public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
    }
}
