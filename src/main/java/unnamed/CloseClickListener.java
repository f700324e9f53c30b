/*
 * Closes the alarm list page when its close button is clicked, by finishing the activity.
 */
package unnamed;

import android.view.View;

import com.jm.android.jumeiclock.alarm.AlarmListActivity;

/** 点击[闹钟列表页]关闭按钮时触发Click事件的Listener */
public class CloseClickListener implements View.OnClickListener{

	final AlarmListActivity activity;
	
	public CloseClickListener(AlarmListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
