/*
 * A ListPreference whose dialog becomes a Monday-first multi-choice list of weekdays. repeatDays
 * holds the committed days and pendingRepeatDays the edits made while the dialog is open; edits
 * are copied back only when the dialog closes positively.
 */
package com.jm.android.jumeiclock.alarm;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

import java.text.DateFormatSymbols;

import unnamed.DaysOfWeek;
import unnamed.RepeatChoiceListener;

/**
 * List preference that shows the repeat days in checkboxes.
 */
public class RepeatPreference extends ListPreference {
	private DaysOfWeek repeatDays = new DaysOfWeek(0);
	private DaysOfWeek pendingRepeatDays = new DaysOfWeek(0);

	public RepeatPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		// getWeekdays is indexed by Calendar constants, 1 for Sunday to 7 for Saturday, so indices
		// 2 to 7 and then 1 give Monday through Sunday.
		String[] daysOfWeekStrings = new DateFormatSymbols().getWeekdays();
		String[] draggedDaysOfWeekStrings = { daysOfWeekStrings[2], daysOfWeekStrings[3], daysOfWeekStrings[4],
				daysOfWeekStrings[5], daysOfWeekStrings[6], daysOfWeekStrings[7], daysOfWeekStrings[1] };
		setEntries(draggedDaysOfWeekStrings);
		setEntryValues(draggedDaysOfWeekStrings);
	}

	public static DaysOfWeek getPendingRepeatDays(RepeatPreference preference) {
		return preference.pendingRepeatDays;
	}

	public DaysOfWeek getRepeatDays() {
		return repeatDays;
	}

	public void applyRepeat(DaysOfWeek daysOfWeek) {
		repeatDays.copyFrom(daysOfWeek);
		pendingRepeatDays.copyFrom(daysOfWeek);
		setSummary(daysOfWeek.describe(getContext(), true));
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		// super is not called, so ListPreference stores no entry value. The change listener
		// receives the DaysOfWeek object itself.
		if (positiveResult) {
			repeatDays.copyFrom(pendingRepeatDays);
			setSummary(repeatDays.describe(getContext(), true));
			callChangeListener(repeatDays);
		}
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		CharSequence[] entries = getEntries();

		// super is not called, so ListPreference's single-choice list is replaced by checkboxes
		// that start from the committed days; so do the pending days, dropping cancelled toggles.
		pendingRepeatDays.copyFrom(repeatDays);
		builder.setMultiChoiceItems(entries, repeatDays.toBooleanArray(), new RepeatChoiceListener(this));
	}
}
