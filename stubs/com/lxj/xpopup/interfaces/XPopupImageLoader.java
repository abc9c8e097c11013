// Replacement for XPopup (com.lxj.xpopup, not served here): loads the picture an ImageViewerPopupView shows.
package com.lxj.xpopup.interfaces;

import android.widget.ImageView;

public interface XPopupImageLoader {

    /** Loads url (a path, Uri, File, ... as the loader understands it) into imageView. */
    void loadImage(Object url, ImageView imageView);
}
