/*
 * Listener for the multi-alarm settings screen that deletes that screen's alarm and then finishes
 * it. If the id is -1, deleteAlarm returns early and the screen is only closed.
 */
package unnamed;

import android.content.DialogInterface;

import com.jm.android.jumeiclock.alarm.AlarmSettingsActivity;

public class AlarmsDeleteDialogListener implements DialogInterface.OnClickListener {
    final AlarmSettingsActivity activity;

    public AlarmsDeleteDialogListener(AlarmSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Removes the alarm of the activity's current id and then closes the screen; the button index
        // is ignored.
        AlarmHelper.deleteAlarm(activity, AlarmSettingsActivity.getAlarmId(activity));
        activity.finish();
    }
}
