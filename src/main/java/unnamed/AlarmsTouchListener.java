/*
 * Touch listener that reports a remark-click event when the activity's label edit exists, then
 * focuses that edit and shows its cursor.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.jm.android.jumeiclock.alarm.AlarmSettingsActivity;

public class AlarmsTouchListener implements View.OnTouchListener {
    final AlarmSettingsActivity activity;

    public AlarmsTouchListener(AlarmSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (AlarmSettingsActivity.getLabelEdit(activity) != null) {
            EventReporter.sendEventWithLabel(activity, "贴心男神", "闹钟设置页面-备注点击量");
            AlarmSettingsActivity.getLabelEdit(activity).requestFocus();
            AlarmSettingsActivity.getLabelEdit(activity).setCursorVisible(true);
        }

        // Returning false leaves the touch unconsumed, so the view's normal touch handling still
        // runs.
        return false;
    }
}
