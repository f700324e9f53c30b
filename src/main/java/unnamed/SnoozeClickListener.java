/*
 * Snoozes the ringing alarm when the alert page's snooze button is clicked, recording an analytics
 * event first.
 */
package unnamed;

import android.view.View;

import com.jm.android.jumeiclock.alarm.AlarmAlertActivity;

/** 点击[闹钟激活页]小睡按钮时触发Click事件的Listener */
public class SnoozeClickListener implements View.OnClickListener{

	final AlarmAlertActivity activity;
	
	public SnoozeClickListener(AlarmAlertActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		EventReporter.sendEventWithLabel(activity, "贴心男神", "当闹钟响起页-小睡5分钟按钮点击量");
		AlarmAlertActivity.snooze(activity);
	}

}
