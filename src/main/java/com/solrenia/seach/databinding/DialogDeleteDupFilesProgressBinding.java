/*
 * Exposes the progress bar and message text of the duplicate-deletion progress dialog as final
 * fields, set once through this constructor. Because clickViews is not overridden, the inherited
 * onClickListener variable reaches neither view.
 */
package com.solrenia.seach.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Data binding base for dialog_delete_dup_files_progress, the progress of a deletion.
 */
public abstract class DialogDeleteDupFilesProgressBinding extends AppDataBinding {

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView messageText;

    public DialogDeleteDupFilesProgressBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ProgressBar progressBar
            , TextView messageText
    ) {
        // super must run before the two fields are assigned. Any subclass must call invalidateAll
        // only after this constructor returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.messageText = messageText;
    }
}
