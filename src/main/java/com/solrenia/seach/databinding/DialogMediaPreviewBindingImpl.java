/*
 * Builds the preview dialog's binding from its inflated root. The static table maps eight view ids
 * to slots 1 to 8. mapBindings fills a nine-slot array whose slot 0 is the root, and the private
 * constructor casts each slot to its widget type for the base class. A slot's number must match
 * both the table and the cast, or the wrong view is cast and construction throws.
 */
package com.solrenia.seach.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.solrenia.seach.R;

public class DialogMediaPreviewBindingImpl extends DialogMediaPreviewBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.infoPanel, 1);
        sViewsWithIds.put(R.id.videoView, 2);
        sViewsWithIds.put(R.id.titleText, 3);
        sViewsWithIds.put(R.id.nameText, 4);
        sViewsWithIds.put(R.id.sizeText, 5);
        sViewsWithIds.put(R.id.firstControl, 6);
        sViewsWithIds.put(R.id.secondControl, 7);
        sViewsWithIds.put(R.id.thirdControl, 8);
    }

    public DialogMediaPreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private DialogMediaPreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (VideoView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (Button) bindings[6]
            , (Button) bindings[7]
            , (Button) bindings[8]
        );
        ((View) bindings[0]).setTag(null);
        // Stores this binding in the root's tag so it can be found again from the view; the root's
        // own layout tag was cleared just before.
        setRootTag(root);
        // Marks every binding dirty so the first pending-bindings pass runs.
        invalidateAll();
    }
}
