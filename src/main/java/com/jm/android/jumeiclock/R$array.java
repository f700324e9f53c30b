package com.jm.android.jumeiclock;

/**
 * Type byte 0x0b; the five IDs run from 0x7f0b0000 to 0x7f0b0004.
 */
public final class R$array {
    public static final int snooze_duration_values = 2131427332;
    public static final int snooze_duration_entries = 2131427331;
    public static final int alarm_set = 2131427330;
    public static final int plants_array_text = 2131427329;
    public static final int plants_array = 2131427328;
}
