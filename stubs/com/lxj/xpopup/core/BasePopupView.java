// Replacement for XPopup (com.lxj.xpopup, not served here): the base of every popup, shown in a Dialog of its activity.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.PopupAnimation;

/**
 * A popup is this view filling a full-screen, transparent Dialog of the activity; its content
 * (the layout of getImplLayoutId()) is a child placed by the subclass: centred, at the bottom,
 * under an anchor, or filling the screen. This view is the dim behind the content and takes the
 * touches outside it.
 */
public class BasePopupView extends FrameLayout {

    private static final int SHADOW_COLOR = 0x80000000;

    /** The options; XPopup.Builder sets them, or defaults are used on the first show(). */
    public PopupInfo popupInfo;

    /** The Dialog hosting this popup, made on the first show(). */
    public Dialog dialog;

    private View implView;
    private boolean created;
    private boolean touchDownOutside;

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    /** The layout inflated as the popup's content; 0 for none. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Called once, on the first show(), when the content is in place (findViewById finds it). */
    protected void onCreate() {
    }

    /** Called each time the popup has been dismissed, however it was closed. */
    protected void onDismiss() {
    }

    /** Called right after onDismiss(). The popup may still be shown again. */
    protected void onDestroy() {
    }

    /** Shows the popup; the first call makes the Dialog and the content and calls onCreate(). */
    public BasePopupView show() {
        Activity activity = findActivity(getContext());
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return this;
        }
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        if (dialog == null) {
            dialog = new PopupDialog(getContext());
            implView = createImplView();
            if (implView != null) {
                ViewGroup.LayoutParams given = implView.getLayoutParams();
                FrameLayout.LayoutParams params;
                if (given instanceof FrameLayout.LayoutParams) {
                    params = (FrameLayout.LayoutParams) given;
                } else if (given != null) {
                    params = new FrameLayout.LayoutParams(given);
                } else {
                    params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                applyImplLayoutParams(params);
                addView(implView, params);
            }
            dialog.setContentView(this, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        if (!created) {
            created = true;
            onCreate();
        }
        // The shadow is set at once, where the library fades it in and out.
        setBackgroundColor(isOn(popupInfo.hasShadowBg) ? SHADOW_COLOR : Color.TRANSPARENT);
        if (!dialog.isShowing()) {
            dialog.show();
            startShowAnimation();
        }
        return this;
    }

    /** Closes the popup; onDismiss() and onDestroy() follow. Does nothing when not showing. */
    public void dismiss() {
        // Closes at once with no exit animation; the library first plays the popup's dismiss
        // animation.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Makes the content; by default inflates getImplLayoutId(). May return null. */
    protected View createImplView() {
        int layoutId = getImplLayoutId();
        if (layoutId == 0) {
            return null;
        }
        return LayoutInflater.from(getContext()).inflate(layoutId, this, false);
    }

    /** Places the content inside the full-screen popup; centred here. */
    protected void applyImplLayoutParams(FrameLayout.LayoutParams params) {
        params.gravity = Gravity.CENTER;
    }

    /** The content made on the first show(), or null. */
    protected View getImplView() {
        return implView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no view of the content took arrive here.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDownOutside = isOutsideContent(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                if (touchDownOutside && isOutsideContent(event.getX(), event.getY())
                        && popupInfo != null && isOn(popupInfo.isDismissOnTouchOutside)) {
                    dismiss();
                }
                touchDownOutside = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                touchDownOutside = false;
                break;
            default:
                break;
        }
        return true;
    }

    private boolean isOutsideContent(float x, float y) {
        return implView == null || x < implView.getLeft() || x >= implView.getRight()
                || y < implView.getTop() || y >= implView.getBottom();
    }

    private void startShowAnimation() {
        // Only ScaleAlphaFromCenter is played here; the library also animates the other
        // PopupAnimation values, such as translations and scrolls from an edge.
        if (implView == null || popupInfo.popupAnimation != PopupAnimation.ScaleAlphaFromCenter
                || popupInfo.animationDuration <= 0) {
            return;
        }
        AnimationSet animation = new AnimationSet(true);
        animation.addAnimation(new AlphaAnimation(0f, 1f));
        animation.addAnimation(new ScaleAnimation(0.8f, 1f, 0.8f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        animation.setDuration(popupInfo.animationDuration);
        implView.startAnimation(animation);
    }

    private void onDialogDismissed() {
        if (implView != null) {
            implView.clearAnimation();
        }
        onDismiss();
        onDestroy();
    }

    /** A null option counts as its default, true. */
    private static boolean isOn(Boolean option) {
        return option == null || option;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Full-screen, transparent, no title; back goes through the popup's dismiss(). */
    private final class PopupDialog extends Dialog {

        PopupDialog(Context context) {
            super(context, android.R.style.Theme_Translucent_NoTitleBar);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setCanceledOnTouchOutside(false);
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onBackPressed() {
            if (popupInfo == null || isOn(popupInfo.isDismissOnBackPressed)) {
                BasePopupView.this.dismiss();
            }
        }

        /** Every way of closing ends here: dismiss(), back, a touch outside, dialog.dismiss(). */
        @Override
        public void dismiss() {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(this::dismiss);
                return;
            }
            boolean wasShowing = isShowing();
            super.dismiss();
            if (wasShowing) {
                onDialogDismissed();
            }
        }
    }
}
