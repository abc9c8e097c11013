/*
 * Builds the home screen binding from an inflated root. An id-to-slot table drives mapBindings to
 * collect the toolbar and twelve entries into a 14-element array. The private constructor casts
 * each slot into the base class fields in the same order, clears the root's layout tag, stores the
 * binding on the root and requests the first bind.
 */
package com.solrenia.seach.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.solrenia.seach.R;
import view.AppItemView;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // R.id.toolbar is also used by the personal and settings layouts. Each table is searched
        // only within its own root, so sharing the id does not cause conflicts.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.entry_photo_scan, 2);
        sViewsWithIds.put(R.id.entry_video_scan, 3);
        sViewsWithIds.put(R.id.entry_deep_photos, 4);
        sViewsWithIds.put(R.id.entry_deep_videos, 5);
        sViewsWithIds.put(R.id.entry_duplicates, 6);
        sViewsWithIds.put(R.id.entry_album, 7);
        sViewsWithIds.put(R.id.entry_recycle_bin, 8);
        sViewsWithIds.put(R.id.entry_messages, 9);
        sViewsWithIds.put(R.id.entry_call_logs, 10);
        sViewsWithIds.put(R.id.entry_contacts, 11);
        sViewsWithIds.put(R.id.entry_personal, 12);
        sViewsWithIds.put(R.id.entry_premium, 13);
    }

    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 14: slot 0 holds the root and slots 1 to 13 hold the mapped views. If
        // an id is added to the table without enlarging this size, that slot would fall outside
        // the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Toolbar) bindings[1]
            , (AppItemView) bindings[2]
            , (AppItemView) bindings[3]
            , (AppItemView) bindings[4]
            , (AppItemView) bindings[5]
            , (AppItemView) bindings[6]
            , (AppItemView) bindings[7]
            , (AppItemView) bindings[8]
            , (AppItemView) bindings[9]
            , (AppItemView) bindings[10]
            , (AppItemView) bindings[11]
            , (AppItemView) bindings[12]
            , (AppItemView) bindings[13]
        );
        ((View) bindings[0]).setTag(null);
        // setRootTag stores this binding on the root view. It must follow the clearing of the
        // root's layout tag above.
        setRootTag(root);
        // invalidateAll runs only after every field is set, so the scheduled executeBindings can
        // safely call clickViews.
        invalidateAll();
    }
}
