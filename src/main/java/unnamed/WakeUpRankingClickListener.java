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
		EventReporter.sendEventWithLabel(activity, "贴心男神", "成就页-人气排行榜点击量");
		Intent localIntent = new Intent(activity, GodRankingActivity.class);
		// 131072 is FLAG_ACTIVITY_REORDER_TO_FRONT, reusing a running ranking page. This page then
		// finishes.
		localIntent.setFlags(131072);
		activity.startActivity(localIntent);
		activity.finish();
	}
}
