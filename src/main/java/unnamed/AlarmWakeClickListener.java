/*
 * Click listener that stores the alarm through AlarmSettingActivity.persistAlarmFor, opens
 * GodWakeYouUpActivity and finishes the settings screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jm.android.jumeiclock.alarm.AlarmSettingActivity;
import com.jm.android.jumeiclock.alarm.GodWakeYouUpActivity;

public class AlarmWakeClickListener implements View.OnClickListener {
    final AlarmSettingActivity activity;

    public AlarmWakeClickListener(AlarmSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Storing comes first, so the alarm is saved before this activity is finished below.
        AlarmSettingActivity.persistAlarmFor(activity);
        Intent intent = new Intent(activity, GodWakeYouUpActivity.class);
        // REORDER_TO_FRONT brings an existing GodWakeYouUpActivity in the task to the front
        // instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
        activity.finish();
    }
}
