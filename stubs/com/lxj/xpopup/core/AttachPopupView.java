// Replacement for XPopup (com.lxj.xpopup, not served here): a popup under (or above) popupInfo.atView.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * The content appears popupInfo.offsetY px under popupInfo.atView, or above it when there is no
 * room below. It lines up with the anchor's left edge, or with its right edge when the anchor is
 * in the right half of the screen, and is kept on screen. Without an anchor it is centred.
 */
public class AttachPopupView extends BasePopupView {

    public AttachPopupView(@NonNull Context context) {
        super(context);
    }

    /** The widest the content may be, in px; 0, no limit, is the only width used here. */
    protected int getMaxWidth() {
        return 0;
    }

    /**
     * No scroll-in animation: only ScaleAlphaFromCenter is played, while the library's attach
     * popups scroll in from the anchor side by default.
     */
    @Override
    protected void applyImplLayoutParams(FrameLayout.LayoutParams params) {
        params.gravity = Gravity.TOP | Gravity.START;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View content = getImplView();
        if (content == null) {
            return;
        }
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        View anchor = popupInfo == null ? null : popupInfo.atView;
        int x;
        int y;
        if (anchor == null) {
            x = (getWidth() - width) / 2;
            y = (getHeight() - height) / 2;
        } else {
            int offsetY = popupInfo.offsetY;
            int[] self = new int[2];
            int[] at = new int[2];
            getLocationOnScreen(self);
            anchor.getLocationOnScreen(at);
            int anchorLeft = at[0] - self[0];
            int anchorTop = at[1] - self[1];
            int anchorRight = anchorLeft + anchor.getWidth();
            int anchorBottom = anchorTop + anchor.getHeight();
            x = (anchorLeft + anchorRight) / 2 > getWidth() / 2 ? anchorRight - width : anchorLeft;
            y = anchorBottom + offsetY;
            if (y + height > getHeight() && anchorTop - offsetY - height >= 0) {
                y = anchorTop - offsetY - height;
            }
        }
        x = Math.max(0, Math.min(x, getWidth() - width));
        y = Math.max(0, Math.min(y, getHeight() - height));
        content.layout(x, y, x + width, y + height);
    }
}
