/*
 * Upgrade-service handler that, on message 888, shows the forced or the normal upgrade dialog
 * depending on the shared static updateInfo.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jm.android.jumeiclock.UpgradeCheckService;

public class UpgradeCheckHandler extends Handler 
{
	final UpgradeCheckService service;

	public UpgradeCheckHandler(UpgradeCheckService s)
	{
		this.service = s;
	}

	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch(msg.what)
		{
		case 888:
			// The static flag lets repeated 888 messages show only one dialog. The remind-later
			// action clears it again.
			if (!UpgradeCheckService.dialogShown)
			{
				UpgradeCheckService.dialogShown = true;
				// forceUpdate "1" in any letter case picks the forced dialog. Null or any other
				// value picks the normal one.
				if ((UpgradeCheckService.updateInfo.forceUpdate != null) && ("1".equalsIgnoreCase(UpgradeCheckService.updateInfo.forceUpdate)))
					UpgradeCheckService.showForceUpgradeDialog(service);
				else
					UpgradeCheckService.showUpgradeDialog(service);
			}
			break;
		default:
			break;
		}
	}
}
