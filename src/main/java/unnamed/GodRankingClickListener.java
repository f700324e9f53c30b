/*
 * Opens the ranking screen from the alarm list page after recording an analytics event, then
 * closes the list.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jm.android.jumeiclock.alarm.AlarmListActivity;
import com.jm.android.jumeiclock.alarm.GodRankingActivity;

/** 点击[闹钟列表页]满意度图标时, 触发ClickListener */
public class GodRankingClickListener implements View.OnClickListener {

	final AlarmListActivity activity;
	
	public GodRankingClickListener(AlarmListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		EventReporter.sendEventWithLabel(activity, "贴心男神", "闹钟列表页面-选择男神点击量");
		Intent intent = new Intent(activity,GodRankingActivity.class);
		// REORDER_TO_FRONT brings an existing ranking screen to the front instead of starting
		// another one.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		activity.startActivity(intent);	
		activity.finish();
	}

}
