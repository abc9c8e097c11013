/*
 * Callbacks for the confirm and cancel buttons of a dialog.
 */
package com.hd.whale.common.dialog;

import android.app.Dialog;

/**
 * The answer to a confirmation dialog.
 */
public interface DialogListener {
    void onConfirm(Dialog dialog);

    void onCancel(Dialog dialog);
}
