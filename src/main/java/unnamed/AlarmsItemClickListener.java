/*
 * Item click listener for a week-day list. A tap flips the tapped AlarmEntry's enabled flag,
 * copies it into the activity's temporary repeat bits, and redraws through the shared
 * ClockItemAdapter.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumeiclock.alarm.AlarmSettingsActivity;

public class AlarmsItemClickListener implements AdapterView.OnItemClickListener {
    final AlarmSettingsActivity activity;
    final ClockItemAdapter adapter;

    public AlarmsItemClickListener(AlarmSettingsActivity activity, ClockItemAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is also the day index, so tapping row 2 toggles entry 2 and day 2;
        // list order and day order must match.
        AlarmEntry entry = (AlarmEntry) AlarmSettingsActivity.getWeekItems(activity).get(position);
        entry.setEnabled(!entry.isEnabled());
        AlarmSettingsActivity.getTempRepeatBits(activity).setDay(position, entry.isEnabled());
        adapter.notifyDataSetChanged();
    }
}
