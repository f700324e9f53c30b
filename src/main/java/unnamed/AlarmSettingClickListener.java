/*
 * Click listener tied to one AlarmSettingActivity; each click passes that activity to the static
 * showConfirmDialogFor, and the listener keeps no state of its own.
 */
package unnamed;

import android.view.View;

import com.jm.android.jumeiclock.alarm.AlarmSettingActivity;

public class AlarmSettingClickListener implements View.OnClickListener {
    final AlarmSettingActivity activity;

    public AlarmSettingClickListener(AlarmSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlarmSettingActivity.showConfirmDialogFor(activity);
    }
}
