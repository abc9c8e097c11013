// Replacement for XPopup (com.lxj.xpopup, not served here): the entry point; its Builder holds the options a popup is shown with.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.LoadingPopupView;
import com.lxj.xpopup.core.PopupInfo;

public final class XPopup {

    private XPopup() {
    }

    /** Collects the options of one popup in popupInfo and hands them to the popup. */
    public static class Builder {

        /** The options being built; callers may change its fields before the popup is shown. */
        public PopupInfo popupInfo = new PopupInfo();

        private final Context context;

        /** The context must be an Activity: the popup is shown in a Dialog of it. */
        public Builder(Context context) {
            this.context = context;
        }

        /** Gives the popup this builder's options and returns it, ready for show(). */
        public BasePopupView asCustom(BasePopupView popupView) {
            // Has none of the library's option setters such as atView, hasShadowBg or
            // dismissOnTouchOutside; callers set popupInfo's fields before this call.
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        /** A loading popup: a spinner over the given text (none when empty). Not shown yet. */
        public BasePopupView asLoading(CharSequence title) {
            return asCustom(new LoadingPopupView(context, title));
        }
    }
}
