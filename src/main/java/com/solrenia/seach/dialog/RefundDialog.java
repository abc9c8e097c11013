/*
 * A centered refund popup with confirm, send-email and close buttons. Every click first walks the
 * order map stored in Hawk under "_orderId", where each key also looks up a stored country code.
 * From it the click builds an email subject listing each order id, and a body with the account
 * location and fixed refund texts for each order. Confirm opens PersonalActivity, send-email
 * launches a mailto intent and then an ApplyDialog, and close only dismisses. The popup dismisses
 * itself after any click.
 */
package com.solrenia.seach.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.solrenia.seach.R;
import com.orhanobut.hawk.Hawk;

import app.ui.PersonalActivity;

import java.util.HashMap;
import java.util.Map;

public class RefundDialog extends CenterPopupView implements View.OnClickListener {
    public static final String TAG = "RefundDialog";
    public final Activity activity;

    public Handler handler = new Handler(Looper.myLooper());

    public RefundDialog(@NonNull Context context) {
        super(context);
        activity = (Activity) context;
    }

    @Override
    public void onCreate() {
        findViewById(R.id.btnConfirm).setOnClickListener(this);
        findViewById(R.id.sendEmail).setOnClickListener(this);
        findViewById(R.id.btnClose).setOnClickListener(this);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_refund;
    }


    @Override
    public void onClick(View view) {
        String orderString = "";
        String content = "";
        String subject = "";
        String message = "";

        // A missing or empty map leaves subject and message empty. Each entry maps a key to an
        // order id, and the same key then looks up the country code, which defaults to "US00".
        for (Map.Entry<String, String> entry : Hawk.get("_orderId", new HashMap<String, String>()).entrySet()) {
            String id = entry.getKey();
            String orderId = entry.getValue();
            String countryCode = Hawk.get(id, "US00");

            orderString += getResources().getString(R.string.refund_order) + orderId;
            content += "\n";
            content += getResources().getString(R.string.refund_app_name);
            content += "\n";
            content += getResources().getString(R.string.refund_account);
            content += "\n";
            content += getResources().getString(R.string.refund_reason);

            // With two orders, the subject holds the order label twice, once per id, with no
            // separator. The message gets one block per order in map iteration order, which a
            // HashMap does not fix.
            subject += getResources().getString(R.string.refund_order) + orderId;
            message += getResources().getString(R.string.refund_account_location);
            message += countryCode;
            message += "\n";
            message += getResources().getString(R.string.refund_customer);
            message += "\n";
            message += getResources().getString(R.string.refund_content);
            message += "\n";
            message += getResources().getString(R.string.refund_detail);
        }

        // The strings above are built before this switch, whichever button was pressed.
        switch (view.getId()) {
            case R.id.btnConfirm:
                PersonalActivity.launch(activity);
                break;
            case R.id.btnClose:
                dismiss();
                break;
            case R.id.sendEmail:
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:"));
                // The stored orders fill the subject and body, so the mail carries every order
                // together with its country.
                intent.putExtra(Intent.EXTRA_EMAIL,   new String[]{getResources().getString(R.string.str_email)});
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                intent.putExtra(Intent.EXTRA_TEXT,    message);

                try {
                    activity.startActivity(intent);

                    // ApplyDialog appears only when startActivity succeeded; a missing mail app
                    // goes straight to the toast. Its popup info turns on a shadow background and
                    // turns off auto-dismiss, so it stays until closed from inside.
                    BasePopupView applyDialog = new ApplyDialog(activity, false);

                    PopupInfo popupInfo = new XPopup.Builder(activity).popupInfo;
                    popupInfo.hasShadowBg = Boolean.TRUE;
                    popupInfo.autoDismiss = Boolean.FALSE;
                    applyDialog.popupInfo = popupInfo;
                    applyDialog.show();
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showShort(R.string.str_no_email);
                }
                break;
            default:
                break;
        }

        // Runs after every click, so this popup closes even when the mail attempt failed.
        dismiss();

    }
}
