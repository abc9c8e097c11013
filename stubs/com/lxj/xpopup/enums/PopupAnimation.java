// Replacement for XPopup (com.lxj.xpopup, not served here): how a popup's content appears.
package com.lxj.xpopup.enums;

/**
 * Holds only ScaleAlphaFromCenter; XPopup's enum has many more animations.
 */
public enum PopupAnimation {
    /** Grows from 80% to full size around its centre while fading in. */
    ScaleAlphaFromCenter
}
