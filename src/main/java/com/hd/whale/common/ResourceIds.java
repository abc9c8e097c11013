/*
 * Mirrors the app's R under the same nested names, lower-case like R's own, so common code written
 * as ResourceIds.id.title reads like R.id.title yet resolves to this app's resources. It holds
 * only constants copied from R and no logic. Adding a resource for the common code means adding it
 * both to the app's resources and here, under the same name.
 */
package com.hd.whale.common;

import com.solrenia.seach.R;

/**
 * The resources the common dialogs and views use, from the app's resources.
 */
public final class ResourceIds {

    /**
     * Each entry copies the R value of the same name, so a renamed resource must be renamed here
     * too or the build fails.
     */
    public static final class style {
        public static final int Default_Dialog_Theme = R.style.Default_Dialog_Theme;
    }

    public static final class attr {
        /**
         * An attribute reference, not a style, so code must resolve it through the current theme.
         */
        public static final int cardItemStyle = R.attr.cardItemStyle;
    }

    public static final class layout {
        /**
         * Layout ids, in the form inflate takes.
         */
        public static final int empty_view_layout = R.layout.empty_view_layout;
        public static final int item_card_layout = R.layout.item_card_layout;
        public static final int default_dialog_layout = R.layout.default_dialog_layout;
    }

    public static final class id {
        /**
         * View ids; each must exist in the layout whose views are looked up with it.
         */
        public static final int error_image = R.id.error_image;
        public static final int error_title = R.id.error_title;
        public static final int error_content = R.id.error_content;
        public static final int btn_empty = R.id.btn_empty;
        public static final int title = R.id.title;
        public static final int des = R.id.des;
        public static final int icon = R.id.icon;
        public static final int btn_switch = R.id.btn_switch;
        public static final int dialog_img = R.id.dialog_img;
        public static final int dialog_title = R.id.dialog_title;
        public static final int dialog_container = R.id.dialog_container;
        public static final int dialog_content = R.id.dialog_content;
        public static final int btn_confirm = R.id.btn_confirm;
        public static final int btn_cancel = R.id.btn_cancel;
    }

    public static final class dimen {
        /**
         * These are resource ids of dimensions, not pixel values, so code must resolve them
         * through Resources.
         */
        public static final int item_card_height = R.dimen.item_card_height;
        public static final int item_card_padding = R.dimen.item_card_padding;
        public static final int item_card_title_text_size = R.dimen.item_card_title_text_size;
        public static final int item_card_line_height = R.dimen.item_card_line_height;
        public static final int item_card_line_margin = R.dimen.item_card_line_margin;
    }

    public static final class color {
        /**
         * These are also ids, which must be resolved to colour ints through Resources or
         * ContextCompat.
         */
        public static final int black = R.color.black;
        public static final int black_transparent_50 = R.color.black_transparent_50;
        public static final int black_transparent_15 = R.color.black_transparent_15;
        public static final int error_title_text_color = R.color.error_title_text_color;
        public static final int error_content_text_color = R.color.error_content_text_color;
    }

    public static final class drawable {
        public static final int item_bg_selector_round = R.drawable.item_bg_selector_round;
    }

    public static final class styleable {
        /**
         * This array is the attribute set handed to obtainStyledAttributes, and it is the same
         * array object as R's, not a copy.
         */
        public static final int[] EmptyView = R.styleable.EmptyView;
        /**
         * Each index below is a position within the EmptyView array and means something only with
         * it, when read from the TypedArray that array produced.
         */
        public static final int EmptyView_error_title = R.styleable.EmptyView_error_title;
        public static final int EmptyView_error_title_color = R.styleable.EmptyView_error_title_color;
        public static final int EmptyView_error_content = R.styleable.EmptyView_error_content;
        public static final int EmptyView_error_content_color = R.styleable.EmptyView_error_content_color;
        public static final int EmptyView_error_button_text = R.styleable.EmptyView_error_button_text;
        public static final int EmptyView_error_title_style = R.styleable.EmptyView_error_title_style;
        public static final int EmptyView_error_image = R.styleable.EmptyView_error_image;
        /**
         * The same pairing holds for CardItemView: the array and its indices come from R together,
         * so they always agree.
         */
        public static final int[] CardItemView = R.styleable.CardItemView;
        public static final int CardItemView_card_title = R.styleable.CardItemView_card_title;
        public static final int CardItemView_card_title_color = R.styleable.CardItemView_card_title_color;
        public static final int CardItemView_card_title_size = R.styleable.CardItemView_card_title_size;
        public static final int CardItemView_card_des_text = R.styleable.CardItemView_card_des_text;
        public static final int CardItemView_card_des_color = R.styleable.CardItemView_card_des_color;
        public static final int CardItemView_card_icon = R.styleable.CardItemView_card_icon;
        public static final int CardItemView_card_icon_wh = R.styleable.CardItemView_card_icon_wh;
        public static final int CardItemView_card_title_style = R.styleable.CardItemView_card_title_style;
        public static final int CardItemView_card_show_line = R.styleable.CardItemView_card_show_line;
        public static final int CardItemView_card_show_switch = R.styleable.CardItemView_card_show_switch;
        /**
         * A framework attribute within the set, indexed the same way as the custom ones.
         */
        public static final int CardItemView_android_background = R.styleable.CardItemView_android_background;
        public static final int CardItemView_card_line_color = R.styleable.CardItemView_card_line_color;
        public static final int CardItemView_card_line_width = R.styleable.CardItemView_card_line_width;
        /**
         * The RoundImageView set follows the same rule: its four indices belong to this array
         * only.
         */
        public static final int[] RoundImageView = R.styleable.RoundImageView;
        public static final int RoundImageView_radius = R.styleable.RoundImageView_radius;
        public static final int RoundImageView_stroke_width = R.styleable.RoundImageView_stroke_width;
        public static final int RoundImageView_stroke_color = R.styleable.RoundImageView_stroke_color;
        public static final int RoundImageView_round_style = R.styleable.RoundImageView_round_style;
    }
}
