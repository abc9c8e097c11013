/*
 * Second pay page. It supplies the second tip's strings and the iv_two banner drawable to
 * AbsPayFragment.
 */
package com.solrenia.seach.fragment;

import com.solrenia.seach.R;

public class PayTwoFragment extends AbsPayFragment {

    @Override
    public String getTitle() {
        return getString(R.string.whalf_tip_2);
    }

    @Override
    public String getSubtitle() {
        return getString(R.string.whalf_tip_subtitle_2);
    }

    @Override
    public int getImageRes() {
        return R.drawable.iv_two;
    }
}
