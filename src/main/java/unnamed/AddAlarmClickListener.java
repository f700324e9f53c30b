/*
 * Handles the add button on the alarm list page: each click records an analytics event, then opens
 * the alarm settings screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jm.android.jumeiclock.alarm.AlarmListActivity;
import com.jm.android.jumeiclock.alarm.AlarmSettingsActivity;

/** 点击[闹钟列表页]+按钮时, 触发ClickListener */
public class AddAlarmClickListener implements View.OnClickListener {

	final AlarmListActivity activity;
	
	public AddAlarmClickListener(AlarmListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		EventReporter.sendEventWithLabel(activity, "贴心男神", "闹钟列表页面-添加闹钟点击量");
		// The intent carries no extras, so no alarm is passed to the settings screen.
		activity.startActivity(new Intent(activity, AlarmSettingsActivity.class));
	}

}
