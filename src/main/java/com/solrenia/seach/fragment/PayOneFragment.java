/*
 * First pay page. It supplies the first tip's title and subtitle strings and the iv_one banner
 * drawable to AbsPayFragment.
 */
package com.solrenia.seach.fragment;

import androidx.annotation.DrawableRes;

import com.solrenia.seach.R;

public class PayOneFragment extends AbsPayFragment {

    @Override
    public String getTitle() {
        return getString(R.string.whalf_tip_1);
    }

    @Override
    public String getSubtitle() {
        return getString(R.string.whalf_tip_subtitle_1);
    }

    @DrawableRes
    @Override
    public int getImageRes() {
        return R.drawable.iv_one;
    }
}
