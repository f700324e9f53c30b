/*
 * Action callback that records a remind-later choice in the "user" preferences, together with the
 * current time in milliseconds. It then clears dialogShown so a later 888 message can show the
 * dialog again.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.jm.android.jumeiclock.UpgradeCheckService;

import java.util.Calendar;

public class UpgradeRemindLaterCallback implements ActionCallback 
{
	final UpgradeCheckService service;

	public UpgradeRemindLaterCallback(UpgradeCheckService s)
	{
		this.service = s;
	}

	public void onAction()
	{
		SharedPreferences preferences = UpgradeCheckService.getContext(service).getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
		// The flag and the time go in separate edits, each committed on its own, so a failure
		// between them can leave only the flag written.
		preferences.edit().putString("RemindUpgradeAfterANDROID V1.0", "true").commit();
		preferences.edit().putLong("RemindUpgradeTimeANDROID V1.0", Calendar.getInstance().getTime().getTime()).commit();
		UpgradeCheckService.dialogShown = false;
	}
}
