/*
 * Receives the user's choice from a confirmation dialog, one method per button.
 */
package com.solrenia.seach.dialog.listener;

/**
 * The answer to a confirmation.
 */
public interface DialogActionListener {
    void onConfirm();

    void onCancel();
}
