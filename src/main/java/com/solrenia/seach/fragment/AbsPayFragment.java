/*
 * Provides the shared screen for the pay fragments on the fragment_ad layout. After the view is
 * created, it fills the title, subtitle and banner from three abstract getters that each subclass
 * supplies.
 */
package com.solrenia.seach.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrenia.seach.R;

public abstract class AbsPayFragment extends AbsBaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ad;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView titleText = view.findViewById(R.id.tv_title);
        TextView subtitleText = view.findViewById(R.id.tp_subtitle);
        ImageView imageView = view.findViewById(R.id.iv_banner);
        // The getters are called here, after the view exists, so they may use getString and other
        // context-dependent calls.
        titleText.setText(getTitle());
        subtitleText.setText(getSubtitle());
        imageView.setImageResource(getImageRes());
        // CENTER draws the drawable at its own size in the middle of the view, without scaling it
        // to fit.
        imageView.setScaleType(ImageView.ScaleType.CENTER);
    }

    @DrawableRes
    public abstract int getImageRes();

    public abstract String getSubtitle();

    public abstract String getTitle();
}
