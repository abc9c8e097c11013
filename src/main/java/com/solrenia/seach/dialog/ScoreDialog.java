/*
 * Centered rating prompt whose sure button sends the user to the app's store listing, and any
 * button click then closes the popup. onCreate binds both buttons and the top image, and show()
 * makes that image visible only when binding found it. openStore is static, so it can be used with
 * any Context outside this popup.
 */
package com.solrenia.seach.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.solrenia.seach.R;
import com.solrenia.seach.config.AppConfig;

public class ScoreDialog extends CenterPopupView implements View.OnClickListener {
    public static final String TAG = "ScoreDialog";
    public final Context context;
    public ImageView imageView;
    public Handler handler = new Handler(Looper.myLooper());

    public ScoreDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_score;
    }

    @Override
    public void onCreate() {
        // Errors while binding are swallowed, so imageView can stay null; show() checks for that.
        try {
            findViewById(R.id.cancel_button).setOnClickListener(this);
            findViewById(R.id.sure_button).setOnClickListener(this);
            imageView = findViewById(R.id.top_img);
        } catch (Exception e) {
        }
    }

    @Override
    public BasePopupView show() {
        if(imageView != null){
            imageView.setVisibility(View.VISIBLE);
        }
        return super.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the sure button opens the store; the cancel button just falls through to dismiss().
        if (id == R.id.sure_button) {
            openStore(context);
        }
        dismiss();
    }

    /**
     * Tries the Play Store app first. If nothing handles that, it opens the address from
     * AppConfig.getPlayStoreUrl() in any app that can view it. If neither resolves, nothing happens.
     */
    public static void openStore(Context context) {
        try{
            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
            marketIntent.setData(Uri.parse("market://details?id=com.game.recycle.bin.restore.data"));
            // Pinning the Play Store package makes resolveActivity return null when that app is
            // absent, which is what selects the web fallback.
            marketIntent.setPackage("com.android.vending");
            // Each intent is checked with resolveActivity before it is started, so a missing
            // handler skips that start instead of throwing.
            if (marketIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(marketIntent);
            } else {
                Intent webIntent = new Intent(Intent.ACTION_VIEW);
                webIntent.setData(Uri.parse(AppConfig.getPlayStoreUrl()));
                if (webIntent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(webIntent);
                }
            }

        } catch (ActivityNotFoundException ignored) {

        }
    }

}
