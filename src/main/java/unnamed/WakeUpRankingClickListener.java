/*
 * Click listener on the wake-up success page that logs a ranking-click event and opens
 * GodRankingActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jm.android.jumeiclock.WakeUpSuccActivity;
import com.jm.android.jumeiclock.alarm.GodRankingActivity;

public class WakeUpRankingClickListener implements View.OnClickListener 
{
	final WakeUpSuccActivity activity;

	public WakeUpRankingClickListener(WakeUpSuccActivity a)
	{
		this.activity = a;
	}

	public void onClick(View v)
	{
		// The event is sent before navigation starts, so it is recorded even though the page then
		// finishes.
		EventReporter.sendEventWithLabel(activity, "贴心男神", "成就页-人气排行榜点击量");
		Intent intent = new Intent(activity, GodRankingActivity.class);
		// A running ranking page is reused. This page then finishes.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		activity.startActivity(intent);
		activity.finish();
	}
}
