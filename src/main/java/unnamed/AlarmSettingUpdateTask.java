/*
 * Runnable that passes its activity to AlarmSettingActivity.saveAlarmFor when run, on whichever
 * thread or handler it is posted to.
 */
package unnamed;

import com.jm.android.jumeiclock.alarm.AlarmSettingActivity;

public class AlarmSettingUpdateTask implements Runnable {
    final AlarmSettingActivity activity;

    public AlarmSettingUpdateTask(AlarmSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AlarmSettingActivity.saveAlarmFor(activity);
    }
}
