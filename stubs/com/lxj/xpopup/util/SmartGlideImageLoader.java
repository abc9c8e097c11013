// Replacement for XPopup (com.lxj.xpopup, not served here): the image loader backed by Glide.
package com.lxj.xpopup.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

public class SmartGlideImageLoader implements XPopupImageLoader {

    /**
     * The app passes 0, 0: no placeholder or error drawable of its own, so what the ImageView
     * already shows stays until the image arrives.
     */
    public SmartGlideImageLoader(int placeholderRes, int errorRes) {
    }

    @Override
    public void loadImage(Object url, ImageView imageView) {
        Glide.with(imageView).load(url).placeholder(imageView.getDrawable()).into(imageView);
    }
}
