/*
 * Copies each tick or untick in the repeat-days multi-choice dialog into the preference's pending
 * days, using which as the day's list index.
 */
package unnamed;

import android.content.DialogInterface;

import com.jm.android.jumeiclock.alarm.RepeatPreference;

public class RepeatChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

	final RepeatPreference preference;

	public RepeatChoiceListener(RepeatPreference pref) {
		this.preference = pref;
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		RepeatPreference.getPendingRepeatDays(this.preference).setDay(which, isChecked);
	}
}
