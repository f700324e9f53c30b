/*
 * Holds an alarm's weekly repeat days as a bit mask, with bit 0 for Monday through bit 6 for
 * Sunday. From it the class derives the days until the next ring, a display string, a per-day flag
 * array and a repeat check. Zero means no repeat, and 0x7f, 0x1f and 0x60 are shown as daily,
 * weekdays and weekends.
 */
package unnamed;

import android.content.Context;

import com.jm.android.jumeiclock.R;

import java.text.DateFormatSymbols;
import java.util.Calendar;

// 表示闹铃每周的哪天触发提醒
// 使用 LSB 表示周一, 逐日递增到 MSB 周日
public final class DaysOfWeek {
	private int days;	// 位 0-周一, 位 6-周日
	private static int[] WEEK_ORDER = { Calendar.MONDAY, Calendar.TUESDAY,
			Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY,
			Calendar.SATURDAY, Calendar.SUNDAY };

	public DaysOfWeek(int days) {
		this.days = days;
	}

	// 判断某天(0-周一, 6-周日)是否开启
	private boolean isDayOn(int day) {
		return ((days & (1 << day)) > 0);
	}

	// 从今天开始循环遍历七天, 返回距离闹铃下次触发还有几天
	public int findNextDay(Calendar now) {
		// With no day set there is no next day, which is signalled by -1.
		if (days == 0) {
			return -1;
		}

		// Maps Calendar's Sunday=1..Saturday=7 to a bit index: Sunday gives (1+5)%7=6 and Monday
		// gives (2+5)%7=0.
		int today = ((now.get(Calendar.DAY_OF_WEEK) + 5) % 7);

		int i;
		for (i = 0; i < 7; i++) {
			if (isDayOn((today + i) % 7)) {
				break;
			}
		}
		// Offset from today, 0 if today is on. For example, 0x60 on a Wednesday gives today=2;
		// bits 2, 3 and 4 are off and bit 5 is on, so the result is 3. If no bit 0-6 is set, it
		// returns 7.
		return i;
	}

	// 返回周开启信息的友好字符串表示. 如果 showNever 是 true, 显示 never 文本而不是空
	public String describe(Context context, boolean showNever) {
		StringBuilder ret = new StringBuilder();

		// 特殊情况
		if (days == 0) {
			return showNever ? context.getText(R.string.never).toString() : "";
		}
		else if (days == 0x7f) {
			return context.getText(R.string.daily).toString();
		}
		else if (days == 0x1f) {
			return context.getText(R.string.weekdays).toString();
		}
		else if (days == 0x60) {
			return context.getText(R.string.weekends).toString();
		}

		// 格式化DAY_OF_WEEK
		int count = 0, days = this.days;
		// Counts the set bits so the separator goes only between names, not after the last one.
		while (days > 0) {
			if ((days & 1) == 1) {
				count++;
			}
			days >>= 1;
		}
		DateFormatSymbols dfs = new DateFormatSymbols();
		String[] dayList = new String[] { "", "日", "一", "二", "三", "四", "五", "六" };

		for (int i = 0; i < 7; i++) {
			if ((this.days & (1 << i)) != 0) {// WEEK_ORDER 把位下标映射为 Calendar 的星期值(SUNDAY 为 1), 作为 dayList 的下标
				// For example, days 0x05 gives "一", the separator, then "三".
				ret.append(dayList[WEEK_ORDER[i]]);
				count -= 1;
				if (count > 0) {
					ret.append(context.getText(R.string.day_concat));//每天之间间隔
				}
			}
		}
		return ret.toString();
	}

	// 设置 flag. 
	public void setDay(int day, boolean value) {
		if (value) {
			// day is a bit index 0-6; only that bit is set or cleared.
			days |= (1 << day);
		}
		else {
			days &= ~(1 << day);
		}
	}

	// 复制 days
	public void copyFrom(DaysOfWeek other) {
		days = other.days;
	}

	// 返回每天是否开启的数组
	public int[] getDayFlags() {
		int[] ret = {};
		// Each branch yields seven 0/1 entries, Monday first. The named masks take shortcuts,
		// while the last branch tests each bit.
		if(days == 0){
			ret = new int[7];
			for(int i=0;i<7;i++){
				ret[i] = 0;
			}
		}else if(days == 0x7f){
			ret = new int[7];
			for(int i=0;i<7;i++){
				ret[i] = 1;
			}
		}else if(days == 0x1f){//weekdays
			ret = new int[]{1,1,1,1,1,0,0};
		}else if(days == 0x60){//weekends
			ret = new int[]{0,0,0,0,0,1,1};
		}else{		
			// XXX: 未经使用
			int count = 0, days = this.days;
			while (days > 0) {
				if ((days & 1) == 1)
					count++;
				days >>= 1;
			}
			DateFormatSymbols dfs = new DateFormatSymbols();
			String[] dayList = (count > 1) ? dfs.getShortWeekdays() : dfs.getWeekdays();
			ret = new int[7];
			for (int i = 0; i < 7; i++) {
				if ((this.days & (1 << i)) != 0) {
					ret[i] = 1;
					count--;
				}else{
					ret[i] = 0;
				}
			}
		}
		return ret;
	}

	// 返回已序列化的 days
	public int getDays() {
		return days;
	}

	public boolean[] toBooleanArray() {
		boolean[] ret = new boolean[7];

		for (int i = 0; i < 7; i++) {
			ret[i] = isDayOn(i);
		}

		return ret;
	}

	public boolean isRepeating() {
		return days != 0;
	}
}
