/*
 * A centered confirmation shown before a repair. Confirm asks DialogUtils to show the repair
 * dialog for the same activity and closes this tip. Cancel stores 0 under "scanSize" in Hawk and
 * closes. The context must be an Activity, because the constructor casts it.
 */
package com.solrenia.seach.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.solrenia.seach.R;
import com.solrenia.seach.util.DialogUtils;
import com.orhanobut.hawk.Hawk;

public class RepairTipDialog extends  CenterPopupView implements View.OnClickListener {

    public final Activity activity;

    public RepairTipDialog(@NonNull Context context) {
        super(context);
        activity = (Activity) context;
    }

    @Override
    public void onCreate() {
        Button confirm = findViewById(R.id.btn_repair_confirm);
        Button cancel = findViewById(R.id.btn_repair_cancel);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }


    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_repair_tip;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_repair_confirm) {
            // The repair dialog is requested before this tip closes, both on the same activity.
            DialogUtils.getInstance().showRepairDialog(activity);
            dialog.dismiss();
        } else if (id == R.id.btn_repair_cancel) {
            // Cancelling sets the stored scan size to zero as a long.
            Hawk.put("scanSize",0L);
            dialog.dismiss();
        }
    }
}
