/*
 * Back-click listener on the wake-up success page. It logs an event and returns to
 * GodWakeYouUpActivity, carrying over the ring_times count from this page's intent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jm.android.jumeiclock.WakeUpSuccActivity;
import com.jm.android.jumeiclock.alarm.GodWakeYouUpActivity;

public class WakeUpBackClickListener implements View.OnClickListener 
{
	final WakeUpSuccActivity activity;

	public WakeUpBackClickListener(WakeUpSuccActivity a)
	{
		this.activity = a;
	}

	public void onClick(View v)
	{
		EventReporter.sendEventWithLabel(activity, "贴心男神", "成就页-返回点击量");
		Intent intent = new Intent(activity, GodWakeYouUpActivity.class);
		// ring_times defaults to 0 when this page's intent does not carry it.
		intent.putExtra("ring_times", activity.getIntent().getIntExtra("ring_times", 0));
		// An existing instance is brought forward instead of stacked. This page then finishes.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		activity.startActivity(intent);
		activity.finish();
	}
}
