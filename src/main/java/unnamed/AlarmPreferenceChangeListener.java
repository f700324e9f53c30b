/*
 * Sets a preference's summary to its new string value. Unless that value is null or equals the
 * label preference's current text, the settings activity decides whether to accept it.
 */
package unnamed;

import android.preference.Preference;

import com.jm.android.jumeiclock.alarm.AlarmSettingActivity;

public class AlarmPreferenceChangeListener implements Preference.OnPreferenceChangeListener{
	
	final AlarmSettingActivity activity;
	
	public AlarmPreferenceChangeListener(AlarmSettingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		String stringValue = (String)newValue;
		preference.setSummary(stringValue);
		if (stringValue==null || stringValue.equals(AlarmSettingActivity.getLabelPreference(activity).getText())){
			// Accepts the change without asking the activity.
			return true;
		}

		return activity.onPreferenceChange(preference, newValue);
	}

}
