package com.jm.android.jumeiclock;

/**
 * Attribute IDs use type byte 0x01 and are declared in ascending, gap-free order from 0x7f010000.
 * Android looks attributes up by exact ID, so each value must match the resource table the app is
 * packaged with. A mismatched ID finds nothing, or finds a different attribute.
 */
public final class R$attr {
    public static final int mode = 2130771968;
    public static final int viewAbove = 2130771969;
    public static final int viewBehind = 2130771970;
    public static final int behindOffset = 2130771971;
    public static final int behindWidth = 2130771972;
    public static final int behindScrollScale = 2130771973;
    public static final int touchModeAbove = 2130771974;
    public static final int touchModeBehind = 2130771975;
    public static final int shadowDrawable = 2130771976;
    public static final int shadowWidth = 2130771977;
    public static final int fadeEnabled = 2130771978;
    public static final int fadeDegree = 2130771979;
    public static final int selectorEnabled = 2130771980;
    public static final int selectorDrawable = 2130771981;
    public static final int auto_play = 2130771982;
    public static final int vpiCirclePageIndicatorStyle = 2130771983;
    public static final int vpiIconPageIndicatorStyle = 2130771984;
    public static final int vpiLinePageIndicatorStyle = 2130771985;
    public static final int vpiTitlePageIndicatorStyle = 2130771986;
    public static final int vpiTabPageIndicatorStyle = 2130771987;
    public static final int vpiUnderlinePageIndicatorStyle = 2130771988;
    public static final int centered = 2130771989;
    public static final int selectedColor = 2130771990;
    public static final int strokeWidth = 2130771991;
    public static final int unselectedColor = 2130771992;
    public static final int fillColor = 2130771993;
    public static final int pageColor = 2130771994;
    public static final int radius = 2130771995;
    public static final int snap = 2130771996;
    public static final int strokeColor = 2130771997;
    public static final int lineWidth = 2130771998;
    public static final int gapWidth = 2130771999;
    public static final int clipPadding = 2130772000;
    public static final int footerColor = 2130772001;
    public static final int footerLineHeight = 2130772002;
    public static final int footerIndicatorStyle = 2130772003;
    public static final int footerIndicatorHeight = 2130772004;
    public static final int footerIndicatorUnderlinePadding = 2130772005;
    public static final int footerPadding = 2130772006;
    public static final int linePosition = 2130772007;
    public static final int selectedBold = 2130772008;
    public static final int titlePadding = 2130772009;
    public static final int topPadding = 2130772010;
    public static final int fades = 2130772011;
    public static final int fadeDelay = 2130772012;
    /**
     * fadeLength is 2130772013 = 0x7f01002d, entry 45, exactly 45 past mode.
     */
    public static final int fadeLength = 2130772013;
}
