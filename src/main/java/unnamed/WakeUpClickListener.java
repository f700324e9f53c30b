/*
 * Handles the wake-up button on the alert page. It records an event, shows the wake-up success
 * screen with a slide-up animation, dismisses the alarm and closes the alert page.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jm.android.jumeiclock.R;
import com.jm.android.jumeiclock.WakeUpSuccActivity;
import com.jm.android.jumeiclock.alarm.AlarmAlertActivity;

/** 点击[闹钟激活页]起床按钮时触发Click事件的Listener */
public class WakeUpClickListener implements View.OnClickListener{

	final AlarmAlertActivity activity;
	
	public WakeUpClickListener(AlarmAlertActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		EventReporter.sendEventWithLabel(activity, "贴心男神", "当闹钟响起页-起床按钮点击量  ");
		activity.startActivity(new Intent(activity, WakeUpSuccActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
		// Must come right after startActivity to set the transition for that start.
		activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		AlarmAlertActivity.dismiss(activity, false);
		activity.finish();
	}

}
