/*
 * Shows a loading dialog with a rotating progress icon and a count of items found. The nested
 * Builder creates it and marks it not cancelable. Callers update the count with setCount while
 * scanning.
 */
package com.solrenia.seach.dialog.builder;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hd.whale.common.dialog.base.BaseAppDialog;
import com.hd.whale.common.dialog.base.BaseDialogBuilder;
import com.solrenia.seach.R;

public class ScanningProgressDialog extends BaseAppDialog {

    public final TextView countText;

    public ScanningProgressDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_scanning_sd_card);
        ProgressBar progressBar = findViewById(R.id.pb_loading);
        countText = findViewById(R.id.tv_found_num);
        // The views are looked up by id, so the animation is started only if the layout provides
        // the progress bar.
        if (progressBar != null) {
            progressBar.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate));
        }
    }

    /**
     * Writes the number as plain decimal text, for example 42 becomes "42". Does nothing if the
     * layout has no count view.
     */
    public void setCount(int num) {
        if (countText == null) {
            return;
        }
        countText.setText(String.valueOf(num));
    }

    public static class Builder extends BaseDialogBuilder<ScanningProgressDialog> {

        public Builder(@NonNull Context context) {
            super(context);
            // Set in the constructor, so every dialog built through this Builder starts as not
            // cancelable unless a caller changes the setting later.
            setCancelable(false);
        }

        @NonNull
        @Override
        public ScanningProgressDialog create() {
            return new ScanningProgressDialog(context);
        }
    }
}
