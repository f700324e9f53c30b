/*
 * Shows the hour and minute as four image digits taken from a calendar, and keeps them current
 * while the view is attached. The constructor inflates the digit layout and keeps its four views.
 * updateTime splits the hour and the minute into tens and ones and sets each view's background
 * from digitDrawables. Attaching registers a receiver for time tick, time set and timezone
 * broadcasts when autoUpdate is on, plus an observer on system settings; detaching unregisters
 * them. onFinishInflate creates the calendar that updateTime reads.
 */
package com.jm.android.jumeiclock.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.jumeiclock.R;

import java.util.Calendar;
import java.util.Date;

import unnamed.EnhanceClockTimeZoneReceiver;
import unnamed.EnhanceClockSettingsObserver;

public class EnhanceDigitalClock extends LinearLayout {

    private boolean autoUpdate = true;

    private Calendar calendar;
    private String timeFormat;

    private ContentObserver settingsObserver;

    private boolean attached;

    private TextView hourTensView;
    private TextView hourOnesView;
    private TextView minuteTensView;
    private TextView minuteOnesView;

    /**
     * Index 0 is digit zero and digit_1 appears twice, so nonzero digit d sits at index d + 1; for
     * example, 4 maps to index 5 (digit_4) and 9 to index 10 (digit_9).
     */
    private int[] digitDrawables = {R.drawable.digit_0, R.drawable.digit_1,
    		R.drawable.digit_1, R.drawable.digit_2, R.drawable.digit_3,
    		R.drawable.digit_4, R.drawable.digit_5, R.drawable.digit_6,
    		R.drawable.digit_7, R.drawable.digit_8, R.drawable.digit_9};

    private final Handler handler = new Handler();
    private final BroadcastReceiver timeTickReceiver = new EnhanceClockTimeZoneReceiver(this);


    public EnhanceDigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is built in the constructor, so the four digit views exist before any update.
        View view = createDigitsView(context);
        addView(view);
    }
    
    private View createDigitsView(Context context) {
    	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	// Inflated without a parent; the constructor attaches it with addView.
    	LinearLayout llDigitsView = (LinearLayout) inflater.inflate(R.layout.digital_1294, null);
    	this.hourTensView = (TextView) llDigitsView.findViewById(R.id.hour_tens_digit);
    	this.hourOnesView = (TextView) llDigitsView.findViewById(R.id.hour_ones_digit);
    	this.minuteTensView = (TextView) llDigitsView.findViewById(R.id.minute_tens_digit);
    	this.minuteOnesView = (TextView) llDigitsView.findViewById(R.id.minute_ones_digit);
    	return llDigitsView;
    }

    private void updateTime() {
        if (autoUpdate) {
            this.calendar.setTimeInMillis(System.currentTimeMillis());
        }
        // Date.getHours and getMinutes read the calendar's instant in the default time zone,
        // giving 0-23 and 0-59.
        Date date = this.calendar.getTime();
        String hoursStr = String.valueOf(date.getHours());
        int hourTensInt;
        int hourOnesInt;
        // A two-character value is split into tens and ones: "14" gives 1 and 4, while "9" gives
        // tens 0 and ones 9.
        if(hoursStr.length() == 2) {
        	hourTensInt = Integer.parseInt(hoursStr.substring(0, 1));
        	hourOnesInt = Integer.parseInt(hoursStr.substring(1, 2));
        } else {
        	hourTensInt = 0;
        	hourOnesInt = Integer.parseInt(hoursStr);
        }
        String minutesStr = String.valueOf(date.getMinutes());
        int minuteTensInt;
        int minuteOnesInt;
        if(minutesStr.length() == 2) {
        	minuteTensInt = Integer.parseInt(minutesStr.substring(0, 1));
        	minuteOnesInt = Integer.parseInt(minutesStr.substring(1, 2));
        } else {
        	minuteTensInt = 0;
        	minuteOnesInt = Integer.parseInt(minutesStr);
        }

        // Hides the tens digit only for hours 1 to 9, so 9:05 shows one hour digit; hour 0 has
        // both parts 0, which keeps it visible and shows 00.
        if (hourTensInt == 0 && hourOnesInt != 0) {
        	this.hourTensView.setVisibility(View.GONE);
        } else {
        	this.hourTensView.setVisibility(View.VISIBLE);
        }
        // 非零数字的图片从下标 digit + 1 开始
        if(hourTensInt != 0)
        	hourTensInt++;
        // After this shift, 14:30 gives hour indices 2 and 5 and minute indices 4 and 0.
        if(hourOnesInt != 0)
        	hourOnesInt++;

        if(minuteTensInt != 0)
        	minuteTensInt++;
        if(minuteOnesInt != 0)
        	minuteOnesInt++;

        // Digits are drawn as view backgrounds, not as text.
        this.hourTensView.setBackgroundResource(digitDrawables[hourTensInt]);
        this.hourOnesView.setBackgroundResource(digitDrawables[hourOnesInt]);
        this.minuteTensView.setBackgroundResource(digitDrawables[minuteTensInt]);
        this.minuteOnesView.setBackgroundResource(digitDrawables[minuteOnesInt]);
    }

    private void initTimeFormat() {
    	this.timeFormat = "kk:mm";
    }

    public static Calendar assignCalendar(EnhanceDigitalClock digitalClock, Calendar calendar) {
        digitalClock.calendar = calendar;
        return calendar;
    }

    public static void updateTimeFor(EnhanceDigitalClock digitalClock) {
        digitalClock.updateTime();
    }

    public static boolean isAutoUpdate(EnhanceDigitalClock digitalClock) {
        return digitalClock.autoUpdate;
    }

    public static Handler getHandler(EnhanceDigitalClock digitalClock) {
        return digitalClock.handler;
    }

    public static void initTimeFormatFor(EnhanceDigitalClock digitalClock) {
        digitalClock.initTimeFormat();
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!this.attached) {
            this.attached = true;
            // Registration depends on autoUpdate at attach time; detach checks autoUpdate again.
            if (this.autoUpdate) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.intent.action.TIME_TICK");
                filter.addAction("android.intent.action.TIME_SET");
                filter.addAction("android.intent.action.TIMEZONE_CHANGED");
                getContext().registerReceiver(this.timeTickReceiver, filter);
            }
            this.settingsObserver = new EnhanceClockSettingsObserver(this);
            getContext().getContentResolver().registerContentObserver(
                    Settings.System.CONTENT_URI, true, this.settingsObserver);
            // Draws once at attach instead of waiting for the first broadcast.
            updateTime();
        }
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.attached) {
            this.attached = false;
            if (this.autoUpdate) {
                getContext().unregisterReceiver(this.timeTickReceiver);
            }
            getContext().getContentResolver().unregisterContentObserver(this.settingsObserver);
        }
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        // Starts at the current time; updateTime cannot run before this because it reads the
        // calendar.
        this.calendar = Calendar.getInstance();
        initTimeFormat();
    }
}
