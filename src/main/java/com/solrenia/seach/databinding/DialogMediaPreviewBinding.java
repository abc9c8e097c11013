/*
 * Holds the views of the media preview dialog so code can reach them without findViewById. The
 * Impl subclass finds them in the inflated layout and passes them to the constructor, which stores
 * each once in a final field. The views are a picture panel, the video, three text lines for
 * title, name and size, and three buttons named by position. All are marked non-null, so users of
 * the binding need not check them.
 */
package com.solrenia.seach.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;

/**
 * Data binding base for dialog_media_preview, the preview of a file in the bin.
 */
public abstract class DialogMediaPreviewBinding extends AppDataBinding {

    @NonNull
    public final ImageView infoPanel;

    @NonNull
    public final VideoView videoView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView sizeText;

    @NonNull
    public final Button firstControl;

    @NonNull
    public final Button secondControl;

    @NonNull
    public final Button thirdControl;

    /**
     * The eight views arrive in the order of their slots 1 to 8. _localFieldCount is the number of
     * observed variables, which the subclass passes as zero.
     */
    public DialogMediaPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView infoPanel
            , VideoView videoView
            , TextView titleText
            , TextView nameText
            , TextView sizeText
            , Button firstControl
            , Button secondControl
            , Button thirdControl
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.infoPanel = infoPanel;
        this.videoView = videoView;
        this.titleText = titleText;
        this.nameText = nameText;
        this.sizeText = sizeText;
        this.firstControl = firstControl;
        this.secondControl = secondControl;
        this.thirdControl = thirdControl;
    }
}
