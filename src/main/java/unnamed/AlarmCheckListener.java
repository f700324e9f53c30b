/*
 * Toggles an alarm on or off when its list row is clicked, saves the change and reports it as an
 * analytics event.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.jm.android.jumeiclock.alarm.Alarm;

class AlarmCheckListener implements View.OnClickListener {
	
	final AlarmListAdapter adapter;
	final CheckBox checkBox;

    AlarmCheckListener(AlarmListAdapter adapter,CheckBox checkBox) {
    	this.adapter = adapter;
    	this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
    	// The click lands on the row, not the checkbox, so the box is flipped here by hand and
    	// then read back.
    	if(this.checkBox.isChecked()){
    		this.checkBox.setChecked(false);
    	}else{
    		this.checkBox.setChecked(true);
    	}
		boolean isChecked = this.checkBox.isChecked();
		Alarm alarm = (Alarm) v.getTag();
		// Updating the tagged Alarm keeps its in-memory flag in step with the box until the row is
		// bound again.
		alarm.enabled = isChecked;
		AlarmHelper.enableAlarm(adapter.activity, alarm.id, alarm.enabled);//设置闹钟开关
		Log.i("clockOnOff", "onCheckedChanged=" + isChecked);
		
		EventReporter.sendEventWithLabel(adapter.activity, "贴心男神", "闹钟列表页-"+((alarm.enabled)?"开启点击量":"关闭点击量"));
    }
}
