// Replacement for XPopup (com.lxj.xpopup, not served here): a full-screen viewer of one picture, with the subclass's layout over it.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.interfaces.XPopupImageLoader;

/**
 * Black, full screen: the picture fitted to the screen, and over it the layout of
 * getImplLayoutId() (if any). A tap on the picture closes the viewer.
 */
public class ImageViewerPopupView extends BasePopupView {

    private ImageView srcView;
    private Object url;
    private XPopupImageLoader imageLoader;

    public ImageViewerPopupView(@NonNull Context context) {
        super(context);
    }

    /**
     * The picture to show and the view it was opened from; until the loader delivers, the
     * viewer shows what srcView shows. srcView may be null.
     */
    public ImageViewerPopupView setSingleSrcView(ImageView srcView, Object url) {
        this.srcView = srcView;
        this.url = url;
        return this;
    }

    /** Loads the picture into the viewer. Without a loader only srcView's picture is shown. */
    public ImageViewerPopupView setXPopupImageLoader(XPopupImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /** This viewer has no save button. */
    public ImageViewerPopupView isShowSaveButton(boolean show) {
        // Ignores show: the library's viewer can show a button that saves the picture.
        return this;
    }

    @Override
    protected View createImplView() {
        FrameLayout page = new FrameLayout(getContext());
        page.setBackgroundColor(Color.BLACK);

        ImageView imageView = new ImageView(getContext());
        // A plain ImageView with no pinch zoom and no drag to close, both of which the library's
        // viewer offers.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Drawable shown = srcView == null ? null : srcView.getDrawable();
        if (shown != null && shown.getConstantState() != null) {
            imageView.setImageDrawable(shown.getConstantState().newDrawable(getResources()).mutate());
        }
        imageView.setOnClickListener(v -> dismiss());
        page.addView(imageView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        View overlay = super.createImplView();
        if (overlay != null) {
            page.addView(overlay);
        }
        if (imageLoader != null && url != null) {
            imageLoader.loadImage(url, imageView);
        }
        return page;
    }

    @Override
    protected void applyImplLayoutParams(FrameLayout.LayoutParams params) {
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
