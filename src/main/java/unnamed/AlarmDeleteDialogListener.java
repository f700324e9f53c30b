/*
 * Dialog click listener that deletes the setting screen's alarm and then finishes that screen.
 * AlarmHelper.deleteAlarm returns early for id -1, so in that case the screen is only closed.
 */
package unnamed;

import android.content.DialogInterface;

import com.jm.android.jumeiclock.alarm.AlarmSettingActivity;

public class AlarmDeleteDialogListener implements DialogInterface.OnClickListener {
    final AlarmSettingActivity activity;

    public AlarmDeleteDialogListener(AlarmSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Removes the alarm of the activity's current id and then closes the screen, whichever dialog
        // button was pressed.
        AlarmHelper.deleteAlarm(activity, AlarmSettingActivity.getAlarmId(activity));
        activity.finish();
    }
}
