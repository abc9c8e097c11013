package com.hd.whale.common;

import com.solrenia.seach.R;

/**
 * The resources the common dialogs and views use, from the app's resources.
 */
public final class ResourceIds {

    public static final class style {
        public static final int Default_Dialog_Theme = R.style.Default_Dialog_Theme;
    }

    public static final class styleable {
        public static final int[] RoundImageView = R.styleable.RoundImageView;
        public static final int RoundImageView_radius = R.styleable.RoundImageView_radius;
        public static final int RoundImageView_stroke_width = R.styleable.RoundImageView_stroke_width;
        public static final int RoundImageView_stroke_color = R.styleable.RoundImageView_stroke_color;
        public static final int RoundImageView_round_style = R.styleable.RoundImageView_round_style;
    }
}
