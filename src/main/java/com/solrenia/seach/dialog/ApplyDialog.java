/*
 * Centered XPopup dialog that shows one of two title and note text pairs, chosen by the flag
 * passed to the constructor, and closes on a click of its single button.
 */
package com.solrenia.seach.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.solrenia.seach.R;

public class ApplyDialog extends CenterPopupView implements View.OnClickListener {
    public final Activity activity;
    public boolean alternateText;


    public ApplyDialog(@NonNull Context context, boolean alternateText) {
        super(context);
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        activity = (Activity) context;
        this.alternateText = alternateText;
    }

    @Override
    public void onCreate() {
        findViewById(R.id.btn_positive).setOnClickListener(this);

        TextView title = findViewById(R.id.title_pop);
        TextView note = findViewById(R.id.note);
        // The flag is read once, when the popup's content is created; changing it later does not
        // update the shown text.
        if (alternateText) {
            title.setText(R.string.apply_title_alt);
            note.setText(R.string.apply_note_alt);
        } else {
            title.setText(R.string.apply_title);
            note.setText(R.string.apply_note);
        }
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_apply;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_positive) {
            dismiss();
        }
        // Every click handled here ends by dismissing the popup.
        dismiss();
    }


}
