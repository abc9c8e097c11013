/*
 * AppCompatDialog base whose constructors only pick the theme: the one-argument form applies
 * Default_Dialog_Theme from ResourceIds, and the others pass the given style resource straight to
 * AppCompatDialog.
 */
package com.hd.whale.common.dialog.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;

import com.hd.whale.common.ResourceIds;

/**
 * @ClassName BaseAppDialog
 * @Description 基本窗口
 */
public class BaseAppDialog extends AppCompatDialog {

    public BaseAppDialog(Context context) {
        super(context, ResourceIds.style.Default_Dialog_Theme);
    }

    public BaseAppDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public BaseAppDialog(Context context, int themeResId, int extra) {
        super(context, themeResId);
    }
}
