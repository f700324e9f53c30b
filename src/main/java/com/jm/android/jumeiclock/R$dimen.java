package com.jm.android.jumeiclock;

/**
 * Dimension IDs use type byte 0x09, entries 0 to 28 (0x7f090000 to 0x7f09001c), mostly declared in
 * descending order. The ID names a dimension resource, not a size. Resources converts the stored
 * unit to pixels at run time.
 */
public final class R$dimen {
    public static final int default_title_indicator_title_padding = 2131296283;
    public static final int default_title_indicator_top_padding = 2131296284;
    public static final int default_title_indicator_text_size = 2131296282;
    public static final int default_title_indicator_footer_padding = 2131296281;
    public static final int default_title_indicator_footer_indicator_underline_padding = 2131296280;
    public static final int default_title_indicator_footer_indicator_height = 2131296279;
    public static final int default_title_indicator_footer_line_height = 2131296278;
    public static final int default_title_indicator_clip_padding = 2131296277;
    public static final int default_line_indicator_stroke_width = 2131296276;
    public static final int default_line_indicator_gap_width = 2131296275;
    public static final int default_line_indicator_line_width = 2131296274;
    public static final int default_circle_indicator_stroke_width = 2131296273;
    public static final int default_circle_indicator_radius = 2131296272;
    public static final int dimen20sp = 2131296271;
    public static final int page_margin = 2131296270;
    public static final int pager_margin = 2131296269;
    public static final int redenvelopsmsverify_layout_margin_left_right = 2131296268;
    public static final int redenvelope_text_margin_left = 2131296267;
    public static final int foucus_image_gallery_height = 2131296266;
    public static final int activity_vertical_margin = 2131296265;
    public static final int activity_horizontal_margin = 2131296264;
    public static final int padingleft = 2131296263;
    public static final int top_tab_button_size = 2131296262;
    public static final int user_input_size = 2131296261;
    public static final int user_title_size = 2131296260;
    public static final int com_gardatec_form_submit_btn_margin = 2131296259;
    public static final int com_gardatec_form_submit_btn_height = 2131296258;
    public static final int com_gardatec_form_edit_height = 2131296257;
    /**
     * 2131296256 is 0x7f090000, entry 0, the lowest dimen ID.
     */
    public static final int com_gardatec_form_side_padding = 2131296256;
}
