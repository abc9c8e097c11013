/*
 * Exposes only the toolbar of the recovery progress layout, as a final field set once by the
 * generated subclass. No click views are declared for it.
 */
package com.solrenia.seach.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

/**
 * Data binding base for activity_recovering, the progress of a recovery.
 */
public abstract class ActivityRecoveringBinding extends AppDataBinding {

    @NonNull
    public final Toolbar myToolbar;

    /**
     * The constructor takes a single view parameter, which matches slot 1 in the subclass.
     */
    public ActivityRecoveringBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Toolbar myToolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.myToolbar = myToolbar;
    }
}
