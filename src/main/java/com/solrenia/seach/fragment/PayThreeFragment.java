/*
 * Third pay page. It supplies the third tip's strings and the iv_three banner drawable to
 * AbsPayFragment.
 */
package com.solrenia.seach.fragment;

import com.solrenia.seach.R;

public class PayThreeFragment extends AbsPayFragment {

    @Override
    public String getTitle() {
        return getString(R.string.whalf_tip_3);
    }

    @Override
    public String getSubtitle() {
        return getString(R.string.whalf_tip_subtitle_3);
    }

    @Override
    public int getImageRes() {
        return R.drawable.iv_three;
    }
}
