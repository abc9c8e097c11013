package com.hd.whale.common;

import com.solrenia.seach.R;

/**
 * The resources the common dialogs and views use, from the app's resources.
 */
public final class ResourceIds {

    public static final class style {
        public static final int Default_Dialog_Theme = R.style.Default_Dialog_Theme;
    }
}
