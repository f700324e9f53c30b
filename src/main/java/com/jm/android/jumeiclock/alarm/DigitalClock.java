/*
 * Shows the time as text with an AM/PM indicator and keeps it current while the view is attached
 * to a window. onFinishInflate finds the time view, creates the indicator and the calendar, and
 * chooses the 24- or 12-hour pattern, so it must run before any update. Attaching registers a
 * receiver for time tick, time set and timezone broadcasts when autoUpdate is on, plus an observer
 * on system settings; detaching undoes both. With autoUpdate off, updateTime shows whatever
 * calendar setCalendar supplied rather than the current time.
 */
package com.jm.android.jumeiclock.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.jumeiclock.R;

import java.util.Calendar;

import unnamed.AlarmHelper;
import unnamed.DigitalClockTimeZoneReceiver;
import unnamed.AmPmViewHolder;
import unnamed.DigitalClockSettingsObserver;

public class DigitalClock extends LinearLayout {

    /**
     * Read at attach to decide whether the receiver is registered, and in updateTime to decide
     * whether the calendar is reset to now.
     */
    private boolean autoUpdate = true;

    private Calendar calendar;
    private String timeFormat;

    private TextView timeView;
    private AmPmViewHolder amPmIndicator;

    private ContentObserver settingsObserver;

    /**
     * Guards against registering or unregistering twice when attach or detach repeats.
     */
    private boolean attached;
    /** Whether attach registered the time receiver (autoUpdate may change while attached). */
    private boolean tickRegistered;

    private final Handler handler = new Handler();
    private final BroadcastReceiver timeTickReceiver = new DigitalClockTimeZoneReceiver(this);


    public DigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void updateTime() {
        if (autoUpdate) {
            this.calendar.setTimeInMillis(System.currentTimeMillis());
        }
        CharSequence newTime = DateFormat.format(this.timeFormat, this.calendar);
        this.timeView.setText(newTime);
        // Calendar.AM_PM is 0 in the morning, so 09:15 passes true and 21:15 passes false.
        this.amPmIndicator.setAmPmSelected(this.calendar.get(Calendar.AM_PM) == 0);
    }

    private void refreshTimeFormat() {
    	this.timeFormat = AlarmHelper.is24HourFormat(getContext()) ? "kk:mm" : "h:mm";
        // The indicator is visible only with the 12-hour pattern.
        this.amPmIndicator.setAmPmVisible(this.timeFormat == "h:mm");
    }

    public static Calendar assignCalendar(DigitalClock digitalClock, Calendar calendar) {
        digitalClock.calendar = calendar;
        return calendar;
    }

    public static void updateTimeFor(DigitalClock digitalClock) {
        digitalClock.updateTime();
    }

    public static boolean isAutoUpdate(DigitalClock digitalClock) {
        return digitalClock.autoUpdate;
    }

    public static Handler getHandler(DigitalClock digitalClock) {
        return digitalClock.handler;
    }

    public static void refreshTimeFormatFor(DigitalClock digitalClock) {
        digitalClock.refreshTimeFormat();
    }

    public void setTypeface(Typeface typeface) {
        this.timeView.setTypeface(typeface);
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
        // Redraws right away; with autoUpdate on, the next updateTime replaces the calendar's time
        // with the current time.
        updateTime();
    }

    public void setAutoUpdate(boolean autoUpdate) {
        // Decides receiver registration only at the next attach; it does not register or
        // unregister anything now.
        this.autoUpdate = autoUpdate;
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!this.attached) {
            this.attached = true;
            if (this.autoUpdate) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.intent.action.TIME_TICK");
                filter.addAction("android.intent.action.TIME_SET");
                filter.addAction("android.intent.action.TIMEZONE_CHANGED");
                getContext().registerReceiver(this.timeTickReceiver, filter);
                this.tickRegistered = true;
            }
            this.settingsObserver = new DigitalClockSettingsObserver(this);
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
            if (this.tickRegistered) {
                this.tickRegistered = false;
                getContext().unregisterReceiver(this.timeTickReceiver);
            }
            // The observer is unregistered on every detach that follows an attach, whatever
            // autoUpdate is.
            getContext().getContentResolver().unregisterContentObserver(this.settingsObserver);
        }
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        this.timeView = ((TextView) findViewById(R.id.timeDisplay));
        this.amPmIndicator = new AmPmViewHolder(this);
        // Starts at the current time; setCalendar can replace it later.
        this.calendar = Calendar.getInstance();
        refreshTimeFormat();
    }
}
