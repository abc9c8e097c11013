/*
 * Centered popup that shows a title, message and confirm-button label given to the constructor,
 * with confirm and cancel buttons. onCreate binds the views first and then fills them, because
 * fillContent writes to the fields that bindViews sets.
 */
package com.solrenia.seach.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.solrenia.seach.R;

public class TipDialog extends CenterPopupView implements View.OnClickListener {
    /**
     * The context must be an Activity because it is cast here.
     */
    public TipDialog(@NonNull Context context, String title, String message, String buttonText, OnClickListener clickListener) {
        super(context);
        activity = (Activity) context;
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
        this.clickListener = clickListener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_tip;
    }

    public TextView titleText, messageText;
    public Button confirmButton;
    public OnClickListener clickListener;
    public String title;
    public String message;
    public String buttonText;
    public final Activity activity;

    @Override
    public void onCreate() {
        bindViews();
        fillContent();
    }

    private void bindViews() {
        titleText = findViewById(R.id.title_text);
        messageText = findViewById(R.id.message_text);
        confirmButton = findViewById(R.id.confirm_button);
        Button cancelButton = findViewById(R.id.cancel_button);
        // Both buttons share this popup's onClick, which tells them apart by view id.
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Calling this before onCreate has bound the views would hit null fields.
     */
    public final void fillContent() {
        titleText.setText(title);
        messageText.setText(message);
        confirmButton.setText(buttonText);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The listener runs before the popup closes through dismiss(), and cancel only closes. A null
        // listener is allowed.
        if (viewId == R.id.confirm_button) {
            if (clickListener != null) {
                clickListener.onConfirm();
            }
        }
        dismiss();
    }

    /**
     * The only callback is for confirm; cancel has none to report.
     */
    public interface OnClickListener {
        void onConfirm();
    }
}
