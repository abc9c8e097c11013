/*
 * Ties the delete-duplicates progress dialog's layout to its binding. The static table gives each
 * tagged view a slot. mapBindings walks the inflated tree once and fills a three-slot array: slot
 * 0 is the root, and slots 1 and 2 are the two views in the table. The private constructor then
 * casts those slots to the progress bar and the message text.
 */
package com.solrenia.seach.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.solrenia.seach.R;

public class DialogDeleteDupFilesProgressBindingImpl extends DialogDeleteDupFilesProgressBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.progressBar, 1);
        sViewsWithIds.put(R.id.messageText, 2);
    }

    public DialogDeleteDupFilesProgressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 3 must equal the highest slot in sViewsWithIds plus one, or mapBindings has
        // no room for the message text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private DialogDeleteDupFilesProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ProgressBar) bindings[1]
            , (TextView) bindings[2]
        );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
