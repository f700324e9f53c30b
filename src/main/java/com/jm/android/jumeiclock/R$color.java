package com.jm.android.jumeiclock;

/**
 * Color IDs use type byte 0x08 and span entries 0 to 106 (0x7f080000 to 0x7f08006a), but the
 * fields are not listed in ID order. Because the constants are inlined into callers, renumbering a
 * color without recompiling every user leaves old code pointing at a different entry. An ID has
 * meaning only against this app's packaged resource table.
 */
public final class R$color {
    public static final int topwindow_item_selected_color_tmp = 2131230780;
    public static final int topwindow_item_selected_color = 2131230781;
    public static final int topwindow_item_normal_color = 2131230782;
    public static final int topwindow_griditem_normal_color = 2131230783;
    public static final int tabpage_background_color = 2131230784;
    public static final int jumei_color_white = 2131230785;
    public static final int spt_top_textcolor_normal = 2131230786;
    public static final int spt_top_textcolor_selected = 2131230787;
    public static final int spt_brand_text_normal_color = 2131230788;
    public static final int spt_brand_text_selected_color = 2131230789;
    public static final int spt_subbrand_text_normal_color = 2131230790;
    public static final int spt_subbrand_text_selected_color = 2131230791;
    public static final int jumei_bottom_tab_text_color_normal = 2131230792;
    public static final int jumei_bottom_tab_text_color_selected = 2131230793;
    public static final int jm_new_style_light_color = 2131230794;
    public static final int jm_new_style_dark_color = 2131230795;
    public static final int jm_light_gray_color = 2131230796;
    public static final int bg_color_F7F7F7 = 2131230797;
    public static final int myjumei_list_item_line = 2131230798;
    public static final int alarm_repeat_item_normal = 2131230799;
    public static final int alarm_repeat_item_focus = 2131230800;
    public static final int vpi__background_holo_dark = 2131230801;
    public static final int vpi__background_holo_light = 2131230802;
    public static final int vpi__bright_foreground_holo_dark = 2131230803;
    public static final int vpi__bright_foreground_holo_light = 2131230804;
    public static final int vpi__bright_foreground_disabled_holo_dark = 2131230805;
    public static final int vpi__bright_foreground_disabled_holo_light = 2131230806;
    public static final int vpi__bright_foreground_inverse_holo_dark = 2131230807;
    public static final int vpi__bright_foreground_inverse_holo_light = 2131230808;
    public static final int vpi__tab_text_normal = 2131230809;
    public static final int vpi__tab_text_selected = 2131230810;
    public static final int default_circle_indicator_fill_color = 2131230811;
    public static final int default_circle_indicator_page_color = 2131230812;
    public static final int default_circle_indicator_stroke_color = 2131230813;
    public static final int default_line_indicator_selected_color = 2131230814;
    public static final int default_line_indicator_unselected_color = 2131230815;
    public static final int default_title_indicator_footer_color = 2131230816;
    public static final int default_title_indicator_selected_color = 2131230817;
    public static final int default_title_indicator_text_color = 2131230818;
    public static final int default_underline_indicator_selected_color = 2131230819;
    public static final int alarm_repeat_bg_color = 2131230820;
    public static final int alarm_repeat_title_color = 2131230821;
    public static final int com_gardatec_android_dialog_btn = 2131230822;
    /**
     * The ID alone does not tell a plain color from a state list; both kinds sit under type byte
     * 0x08.
     */
    public static final int jumei_bottom_tab_text_selector = 2131230823;
    public static final int product_detail_tab_title_textcolor_selector = 2131230824;
    public static final int vpi__dark_theme = 2131230825;
    /**
     * 2131230826 is 0x7f08006a, entry 106, the highest color ID.
     */
    public static final int vpi__light_theme = 2131230826;
    public static final int cashcoupon_tab_text_color_selected = 2131230779;
    public static final int cashcoupon_tab_text_color_normal = 2131230778;
    public static final int TextColorTabTitleGray = 2131230732;
    public static final int TextColorTabTitleJumeiRed = 2131230731;
    public static final int TextColorBlack333333 = 2131230735;
    public static final int TextColorjumeiRed = 2131230729;
    public static final int touming = 2131230730;
    public static final int my_buddy_footer_color = 2131230727;
    /**
     * 2131230721 is 0x7f080001. Adding 1 to an ID moves to the next entry of the same type.
     */
    public static final int TextColorBlack = 2131230721;
    public static final int TextColorBlue = 2131230723;
    public static final int TextColorWhite = 2131230722;
    public static final int TextColorGray = 2131230724;
    public static final int TextColorRed = 2131230725;
    /**
     * 2131230720 is 0x7f080000, entry 0, the lowest color ID.
     */
    public static final int AppBackgroundColor = 2131230720;
    public static final int com_gardatec_info_bg = 2131230770;
    public static final int com_gardatec_list_item_pressed = 2131230769;
    public static final int com_gardatec_back_btn_bg_pressed = 2131230768;
    public static final int com_gardatec_form_edit_hint = 2131230767;
    public static final int black = 2131230765;
    public static final int white = 2131230764;
    public static final int jumeired = 2131230763;
    public static final int classification_text = 2131230728;
    public static final int BgColor = 2131230726;
    public static final int TabTitleLineWhite = 2131230734;
    public static final int com_gardatec_money_text = 2131230772;
    public static final int com_gardatec_info_text = 2131230771;
    public static final int com_gardatec_info_vertical_divider = 2131230774;
    public static final int com_gardatec_info_horizontal_divider = 2131230775;
    public static final int com_gardatec_form_title = 2131230773;
    public static final int com_gardatec_submit_button_enable = 2131230777;
    public static final int com_gardatec_submit_button_disable = 2131230776;
    public static final int god_ranking_bg = 2131230766;
    public static final int header = 2131230761;
    public static final int grgray = 2131230762;
    public static final int TabTitleLineGray = 2131230733;
    public static final int viewfinder_mask = 2131230760;
    public static final int viewfinder_laser = 2131230759;
    public static final int viewfinder_frame = 2131230758;
    public static final int transparent = 2131230757;
    public static final int status_text = 2131230756;
    public static final int status_view = 2131230755;
    public static final int share_view = 2131230754;
    public static final int share_text = 2131230753;
    public static final int sbc_snippet_text = 2131230752;
    public static final int sbc_page_number_text = 2131230751;
    public static final int sbc_layout_view = 2131230750;
    public static final int sbc_list_item = 2131230749;
    public static final int sbc_header_view = 2131230748;
    public static final int sbc_header_text = 2131230747;
    public static final int result_view = 2131230746;
    public static final int result_text = 2131230745;
    public static final int result_points = 2131230744;
    public static final int result_minor_text = 2131230743;
    public static final int result_image_border = 2131230742;
    public static final int possible_result_points = 2131230741;
    public static final int help_view = 2131230740;
    public static final int help_button_view = 2131230739;
    public static final int encode_view = 2131230738;
    public static final int contents_text = 2131230737;
    public static final int bg_color = 2131230736;
}
