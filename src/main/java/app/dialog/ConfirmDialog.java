/*
 * Every text and the cancel flag are kept in fields. applyTexts copies them onto the views
 * whenever the layout is present, so a setter called before show() takes effect in onCreate, and
 * one called after updates the views at once. The listeners are never pushed to the views: the
 * click handlers installed in onCreate read the fields on each click, so they can be swapped while
 * the dialog is open.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.solrenia.seach.R;

/**
 * A confirmation: title, content, and a confirm and an optional cancel button. Texts and listeners
 * may be set before or after show(); the buttons read the listeners when clicked. Cancel always
 * closes the dialog; confirm closes it only when no listener takes the click.
 */
public class ConfirmDialog extends AppCompatDialog {

    private String titleText;
    private String contentText;
    private String cancelText;
    private String confirmText;
    /**
     * False until showCancelButton(true) is called, so the cancel button is gone by default.
     */
    private boolean showCancel;
    private OnDialogClickListener cancelListener;
    private OnDialogClickListener confirmListener;

    /**
     * type is the look the caller asks for; the app's confirmations all share one.
     */
    public ConfirmDialog(Context context, int type) {
        super(context, R.style.ConfirmDialog);
        // Window features must be requested before any content is set, and onCreate sets the
        // layout later.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        findViewById(R.id.confirm_button).setOnClickListener(v -> {
            if (confirmListener != null) {
                // The listener gets the dialog and must dismiss it itself, or the dialog stays
                // open.
                confirmListener.onClick(this);
            } else {
                dismiss();
            }
        });
        findViewById(R.id.cancel_button).setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onClick(this);
            }
            // Runs after the listener, so the listener still sees the dialog showing; cancel()
            // also fires any cancel listener set on the Dialog.
            cancel();
        });
        applyTexts();
    }

    private void applyTexts() {
        TextView title = findViewById(R.id.title_text);
        // Before onCreate has set the layout, the title is not found, so the setters only store
        // their value.
        if (title == null) {
            return;
        }
        title.setText(titleText);
        ((TextView) findViewById(R.id.content_text)).setText(contentText);
        ((TextView) findViewById(R.id.confirm_button)).setText(confirmText);
        TextView cancel = findViewById(R.id.cancel_button);
        cancel.setText(cancelText);
        cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
    }

    public ConfirmDialog setTitleText(String text) {
        titleText = text;
        applyTexts();
        return this;
    }

    public ConfirmDialog setContentText(String text) {
        contentText = text;
        applyTexts();
        return this;
    }

    public ConfirmDialog setCancelText(String text) {
        cancelText = text;
        applyTexts();
        return this;
    }

    public ConfirmDialog setConfirmText(String text) {
        confirmText = text;
        applyTexts();
        return this;
    }

    public ConfirmDialog showCancelButton(boolean show) {
        showCancel = show;
        applyTexts();
        return this;
    }

    public ConfirmDialog setCancelClickListener(OnDialogClickListener listener) {
        cancelListener = listener;
        return this;
    }

    public ConfirmDialog setConfirmClickListener(OnDialogClickListener listener) {
        confirmListener = listener;
        return this;
    }

    public interface OnDialogClickListener {
        void onClick(ConfirmDialog dialog);
    }
}
