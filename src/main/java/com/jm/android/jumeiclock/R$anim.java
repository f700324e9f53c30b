package com.jm.android.jumeiclock;

/**
 * Each value is an Android resource ID of the form 0xPPTTEEEE: package byte 0x7f, type byte 0x04
 * for this class, then a 16-bit entry index. The fields are public static final int constants, so
 * Java inlines them into every class that reads them. A changed value here only reaches callers
 * that are recompiled.
 */
public final class R$anim {
    public static final int left_out = 2130968602;
    public static final int left_in = 2130968601;
    public static final int interpolator_cycle = 2130968600;
    public static final int grid_bg_selector = 2130968599;
    public static final int god_shake_head_anim = 2130968598;
    public static final int fade_out = 2130968597;
    public static final int default_text_scale_anim = 2130968596;
    public static final int default_scale_anim = 2130968595;
    public static final int cycle_7 = 2130968594;
    public static final int class_list_selector_up = 2130968593;
    public static final int btn_magic_selector = 2130968592;
    public static final int black_up = 2130968591;
    public static final int black_down = 2130968590;
    public static final int activity_leave_to_left_anim = 2130968577;
    /**
     * 2130968576 is 0x7f040000, entry 0, the lowest anim ID in this class.
     */
    public static final int activity_come_from_right = 2130968576;
    public static final int right_out = 2130968616;
    /**
     * 2130968634 is 0x7f04003a, entry 58, the highest; declaration order does not follow ID order.
     */
    public static final int wakeup_succ_fade_out = 2130968634;
    public static final int wakeup_succ_fade_in = 2130968633;
    public static final int shape_rounded_rectangle_updown = 2130968625;
    public static final int shape_rounded_rectangle_solid = 2130968624;
    public static final int shape_rounded_rectangle_frame_jumeired = 2130968623;
    public static final int shape_rounded_rectangle_frame_gray = 2130968622;
    public static final int shape_rounded_rectangle = 2130968621;
    public static final int shape_square_rectangle_jumeired = 2130968630;
    public static final int shape_square_rectangle_frame_gray_f0f0f0 = 2130968629;
    public static final int shape_square_rectangle_frame_gray = 2130968628;
    public static final int shape_square_rectangle = 2130968627;
    public static final int shape_rounded_red = 2130968626;
    public static final int scale_and_shake_anim = 2130968617;
    public static final int right_in = 2130968615;
    public static final int luxury_item_buybg = 2130968605;
    public static final int list_bg_selector = 2130968603;
    public static final int shaking_text_anim = 2130968620;
    public static final int shake = 2130968619;
    public static final int search_clear_btn = 2130968618;
    public static final int shopcar_tab_shake_anim = 2130968631;
    public static final int public_goto_bg = 2130968610;
    public static final int anim_share_popupwindow_show = 2130968589;
    public static final int more_selector_up = 2130968608;
    public static final int more_selector_down = 2130968607;
    public static final int more_selector_updown = 2130968609;
    public static final int anim_share_popupwindow_hide = 2130968588;
    public static final int more_selector = 2130968606;
    public static final int anim_pulldown_popupwindow_show = 2130968587;
    public static final int anim_pulldown_popupwindow_hide = 2130968586;
    public static final int login_button_bg = 2130968604;
    public static final int anim_like_remove = 2130968585;
    public static final int anim_like_number_remove_after = 2130968584;
    public static final int anim_like_number_remove = 2130968583;
    public static final int anim_like_number_add_after = 2130968582;
    public static final int anim_like_number_add = 2130968581;
    public static final int anim_like_add = 2130968580;
    public static final int anim_fade_out = 2130968579;
    public static final int anim_fade_in = 2130968578;
    public static final int start_app_saclerotate = 2130968632;
    public static final int qq_zoom_exit = 2130968614;
    public static final int qq_zoom_enter = 2130968613;
    public static final int push_exit = 2130968612;
    public static final int push_enter = 2130968611;
}
