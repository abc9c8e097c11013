/*
 * Holds the duplicate screen and forwards only a yes answer, to its showDeleteProgress; a no
 * answer does nothing.
 */
package app.valvono;

import com.solrenia.seach.dialog.listener.DialogActionListener;

/**
 * The answer to "delete the selected duplicates?": on yes the deletion starts.
 */
public class ConfirmDialogListener implements DialogActionListener {

    private final DuplicateFileActivity activity;

    public ConfirmDialogListener(DuplicateFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.showDeleteProgress();
    }

    @Override
    public void onCancel() {
    }
}
