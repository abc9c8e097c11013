// Replacement for XPopup (com.lxj.xpopup, not served here): the options of one popup.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;

public class PopupInfo {

    /** Back closes the popup. */
    public Boolean isDismissOnBackPressed = Boolean.TRUE;

    /** A touch outside the popup's content closes the popup. */
    public Boolean isDismissOnTouchOutside = Boolean.TRUE;

    /**
     * Whether the popup closes by itself after one of its own buttons is used. The popups here
     * have no buttons of their own (subclasses wire theirs and call dismiss()), so nothing reads it.
     */
    public Boolean autoDismiss = Boolean.TRUE;

    /** Dims the screen behind the popup. */
    public Boolean hasShadowBg = Boolean.TRUE;

    /** The view an AttachPopupView appears under (or above, when there is no room below). */
    public View atView;

    /** Extra distance in px between atView and an AttachPopupView. */
    public int offsetY;

    /** How the content appears; null for no animation. */
    public PopupAnimation popupAnimation;

    /** Length of popupAnimation in milliseconds. */
    public int animationDuration = 300;
}
