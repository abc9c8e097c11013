// Replacement for XPopup (com.lxj.xpopup, not served here): the image loader backed by Glide.
package com.lxj.xpopup.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

public class SmartGlideImageLoader implements XPopupImageLoader {

    private final int placeholderRes;
    private final int errorRes;

    /**
     * Drawable resources shown while loading and when loading fails; 0 for none. With no
     * placeholder, what the ImageView already shows stays until the image arrives.
     */
    public SmartGlideImageLoader(int placeholderRes, int errorRes) {
        this.placeholderRes = placeholderRes;
        this.errorRes = errorRes;
    }

    @Override
    public void loadImage(Object url, ImageView imageView) {
        RequestBuilder<Drawable> request = Glide.with(imageView).load(url);
        if (placeholderRes != 0) {
            request = request.placeholder(placeholderRes);
        } else if (imageView.getDrawable() != null) {
            request = request.placeholder(imageView.getDrawable());
        }
        if (errorRes != 0) {
            request = request.error(errorRes);
        }
        request.into(imageView);
    }
}
