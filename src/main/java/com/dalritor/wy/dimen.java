/*
 * Holds one int constant per dimension name, 92 in all, for code that refers to these sizes by
 * number; the values are compile-time constants and are copied into every class that reads them.
 */
package com.dalritor.wy;

/**
 * By value the fields fill 2131165184 to 2131165275 with no gaps or repeats (91 plus one is 92,
 * the field count); the listing is alphabetical, so file neighbours are often far apart in value,
 * and indicator_right_padding holds the lowest number though it is listed in the second half.
 */
public final class dimen {
    public static final int abc_action_bar_default_height = 2131165191;
    public static final int abc_action_bar_icon_vertical_padding = 2131165192;
    public static final int abc_action_bar_progress_bar_size = 2131165199;
    public static final int abc_action_bar_stacked_max_height = 2131165198;
    public static final int abc_action_bar_stacked_tab_max_width = 2131165190;
    public static final int abc_action_bar_subtitle_bottom_margin = 2131165196;
    public static final int abc_action_bar_subtitle_text_size = 2131165194;
    public static final int abc_action_bar_subtitle_top_margin = 2131165195;
    public static final int abc_action_bar_title_text_size = 2131165193;
    public static final int abc_action_button_min_width = 2131165197;
    public static final int abc_config_prefDialogWidth = 2131165189;
    public static final int abc_dropdownitem_icon_width = 2131165205;
    public static final int abc_dropdownitem_text_padding_left = 2131165203;
    public static final int abc_dropdownitem_text_padding_right = 2131165204;
    public static final int abc_panel_menu_list_width = 2131165200;
    public static final int abc_search_view_preferred_width = 2131165202;
    public static final int abc_search_view_text_min_width = 2131165201;
    public static final int activity_horizontal_margin = 2131165210;
    public static final int activity_vertical_margin = 2131165211;
    public static final int base_action_bar_height = 2131165212;
    public static final int base_action_bar_title_size = 2131165213;
    /**
     * base_line_width (2131165216) is numbered after base_line_width_1 and base_line_width_2
     * (2131165214, 2131165215), though listed before them.
     */
    public static final int base_line_width = 2131165216;
    public static final int base_line_width_1 = 2131165214;
    public static final int base_line_width_2 = 2131165215;
    public static final int default_circle_indicator_radius = 2131165274;
    public static final int default_circle_indicator_stroke_width = 2131165275;
    /**
     * The dialog_fixed_* values go width_major, width_minor, height_major, height_minor from
     * 2131165206 to 2131165209, unlike the height-first listing.
     */
    public static final int dialog_fixed_height_major = 2131165208;
    public static final int dialog_fixed_height_minor = 2131165209;
    public static final int dialog_fixed_width_major = 2131165206;
    public static final int dialog_fixed_width_minor = 2131165207;
    /**
     * For font_size_8 through font_size_25 the value is 2131165242 plus the number in the name,
     * e.g. font_size_14 is 2131165242 + 14 = 2131165256; font_size_32 and font_size_34 break this,
     * holding 2131165268 and 2131165269 rather than 2131165274 and 2131165276.
     */
    public static final int font_size_10 = 2131165252;
    public static final int font_size_11 = 2131165253;
    public static final int font_size_12 = 2131165254;
    public static final int font_size_13 = 2131165255;
    public static final int font_size_14 = 2131165256;
    public static final int font_size_15 = 2131165257;
    public static final int font_size_16 = 2131165258;
    public static final int font_size_17 = 2131165259;
    public static final int font_size_18 = 2131165260;
    public static final int font_size_19 = 2131165261;
    public static final int font_size_20 = 2131165262;
    public static final int font_size_21 = 2131165263;
    public static final int font_size_22 = 2131165264;
    public static final int font_size_23 = 2131165265;
    public static final int font_size_24 = 2131165266;
    public static final int font_size_25 = 2131165267;
    public static final int font_size_32 = 2131165268;
    public static final int font_size_34 = 2131165269;
    public static final int font_size_8 = 2131165250;
    public static final int font_size_9 = 2131165251;
    /**
     * The font_size_small_*, nomal, lager and huge fields take 2131165217 to 2131165226, a block
     * apart from the plain font_size_* fields, and small_14 (2131165220) comes before small_13
     * (2131165221).
     */
    public static final int font_size_huge_20 = 2131165226;
    public static final int font_size_lager_17 = 2131165224;
    public static final int font_size_lager_18 = 2131165225;
    public static final int font_size_nomal_16 = 2131165223;
    public static final int font_size_small_12 = 2131165219;
    public static final int font_size_small_13 = 2131165221;
    public static final int font_size_small_14 = 2131165220;
    public static final int font_size_small_15 = 2131165222;
    public static final int font_size_small_7 = 2131165217;
    public static final int font_size_small_8 = 2131165218;
    public static final int header_footer_left_right_padding = 2131165187;
    public static final int header_footer_top_bottom_padding = 2131165188;
    public static final int indicator_corner_radius = 2131165185;
    public static final int indicator_internal_padding = 2131165186;
    public static final int indicator_right_padding = 2131165184;
    /**
     * The padding_* values rise as the number in the name falls: padding_huge_15 is 2131165240 and
     * padding_tiny_2 is 2131165249; the digits belong to the name only and are not the field's
     * value.
     */
    public static final int padding_huge_15 = 2131165240;
    public static final int padding_large_7 = 2131165246;
    public static final int padding_large_8 = 2131165245;
    public static final int padding_larger_10 = 2131165244;
    public static final int padding_larger_12 = 2131165243;
    public static final int padding_larger_13 = 2131165242;
    public static final int padding_larger_14 = 2131165241;
    public static final int padding_normal_5 = 2131165247;
    public static final int padding_small_3 = 2131165248;
    public static final int padding_tiny_2 = 2131165249;
    /**
     * The four shop_cart_* fields take 2131165270 to 2131165273 as left_pic, layout_add_sub,
     * layout_add, layout_count_num, not in the listed order.
     */
    public static final int shop_cart_layout_add = 2131165272;
    public static final int shop_cart_layout_add_sub = 2131165271;
    public static final int shop_cart_layout_count_num = 2131165273;
    public static final int shop_cart_left_pic = 2131165270;
    /**
     * The spacing_* block 2131165227 to 2131165239 also runs from large numbers to small, except
     * that spacing_huge_50 (2131165228) sits between spacing_huge_40 (2131165227) and
     * spacing_huge_45 (2131165229).
     */
    public static final int spacing_huge_40 = 2131165227;
    public static final int spacing_huge_45 = 2131165229;
    public static final int spacing_huge_50 = 2131165228;
    public static final int spacing_large_20 = 2131165232;
    public static final int spacing_large_24 = 2131165231;
    public static final int spacing_large_26 = 2131165230;
    public static final int spacing_normal_14 = 2131165233;
    public static final int spacing_small_10 = 2131165234;
    public static final int spacing_small_5 = 2131165237;
    public static final int spacing_small_7 = 2131165236;
    public static final int spacing_small_8 = 2131165235;
    public static final int spacing_tiny_2 = 2131165239;
    public static final int spacing_tiny_4 = 2131165238;
}
