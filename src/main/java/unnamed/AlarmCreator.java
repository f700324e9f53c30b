/*
 * Rebuilds Alarm objects from a Parcel for Android's Parcelable machinery. The two generic Creator
 * methods only forward to the typed ones.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.jm.android.jumeiclock.alarm.Alarm;

public final class AlarmCreator implements Parcelable.Creator 
{
	public Alarm createAlarm(Parcel parcel)
	{
		return new Alarm(parcel);
	}

	public Alarm[] createAlarmArray(int arrayLength)
	{
		return new Alarm[arrayLength];
	}

	public Object createFromParcel(Parcel parcel)
	{
		return createAlarm(parcel);
	}

	public Object[] newArray(int arrayLength)
	{
		return createAlarmArray(arrayLength);
	}
}
