/*
 * Fills alarm list rows from a cursor. newView inflates a row, and bindView runs for each shown or
 * recycled row, building an Alarm from the current cursor row and writing its switch state, time
 * and label. A row click toggles the alarm through AlarmCheckListener, which reads the alarm from
 * the view tag set here.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.jm.android.jumeiclock.R;
import com.jm.android.jumeiclock.alarm.Alarm;
import com.jm.android.jumeiclock.alarm.AlarmListActivity;
import com.jm.android.jumeiclock.alarm.DigitalClock;

import java.util.Calendar;

public class AlarmListAdapter extends CursorAdapter{
	
	final AlarmListActivity activity;

	public AlarmListAdapter(AlarmListActivity activity, Context context, Cursor c) {
		super(context, c);
		this.activity = activity;
	}
	
	/**
	 * 根据 cursor 当前行的 Alarm 数据填充 view.
	 * 
	 * @param view 由 newView(Context, Cursor, ViewGroup) 创建的 view.
	 * @param context 使用的 Context.
	 * @param cursor 已移到要绑定数据位置的 Cursor 对象.
	 */
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		final Alarm alarm = new Alarm(cursor);
		
		// 设置开关状态
		final CheckBox clockOnOff = (CheckBox) view.findViewById(R.id.onoff);
		clockOnOff.setChecked(alarm.enabled);
		
		// 点击整行切换闹钟开关
		View clockLayout = view.findViewById(R.id.clock_layout);
		// The tag and listener are replaced on each bind, so a recycled row toggles the alarm it
		// now shows.
		clockLayout.setTag(alarm);
		clockLayout.setOnClickListener(new AlarmCheckListener(this, clockOnOff));
		
		DigitalClock digitalClock = (DigitalClock) view.findViewById(R.id.digitalClock);

		// Starts from the current time and replaces only hour and minute, so an alarm at 7:30
		// gives today at 07:30.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, alarm.hour);
		calendar.set(Calendar.MINUTE, alarm.minutes);

		digitalClock.setCalendar(calendar);
		digitalClock.setTypeface(Typeface.DEFAULT);
		
		TextView label = (TextView) view.findViewById(R.id.label);
		if (alarm.label != null && alarm.label.length() != 0) {	
			label.setText(alarm.label);
			label.setVisibility(View.VISIBLE);
		} else {
			// An empty or null label hides the view, so a recycled row never keeps an older
			// alarm's label.
			label.setVisibility(View.GONE);
		}
	}

	/**
	 * 为每个条目创建新 view, 数据由 bindView() 填充.
	 */
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = AlarmListActivity.getInflater(activity).inflate(R.layout.alarm_time, parent, false);
		((DigitalClock) view.findViewById(R.id.digitalClock)).setAutoUpdate(false);
		
		
		return view;
	}
}
