package com.jm.android.jumeiclock;

/**
 * Type byte 0x0d; the five entries run from 0x7f0d0000 to 0x7f0d0004.
 */
public final class R$bool {
    public static final int default_underline_indicator_fades = 2131558404;
    public static final int default_title_indicator_selected_bold = 2131558403;
    public static final int default_line_indicator_centered = 2131558402;
    public static final int default_circle_indicator_snap = 2131558401;
    public static final int default_circle_indicator_centered = 2131558400;
}
