/*
 * Worker that asks the server whether a newer app version exists and fills the shared static
 * updateInfo. It records the outcome in the "app" preferences under KEY_HAS_UPDATE, and on a
 * positive answer sends 888 so the handler shows the upgrade dialog.
 */
package unnamed;

import android.content.Context;

import com.jm.android.jumeiclock.UpgradeCheckService;

public class UpgradeCheckTask implements Runnable 
{
	final UpgradeCheckService service;

	public UpgradeCheckTask(UpgradeCheckService s)
	{
		this.service = s;
	}

	public void run()
	{
		UpgradeCheckService.getParams(service).put("path", "account/check_for_update.json");
		UpgradeCheckService.getParams(service).put("fromapp", "jmclock");
		int code = ApiClient.request(UpgradeCheckService.getContext(service).getApplicationContext(), "account/check_for_update.json", UpgradeCheckService.getParams(service), UpgradeCheckService.updateInfo);
		// When the handler, the context or its application context is null, no preference is
		// written and no message is sent.
		if ((UpgradeCheckService.getHandler(service) != null) && (UpgradeCheckService.getContext(service) != null) && (UpgradeCheckService.getContext(service).getApplicationContext() != null))
			if ((code == ApiClient.OK) && (UpgradeCheckService.updateInfo.hasUpdate != null) && (!"".equals(UpgradeCheckService.updateInfo.hasUpdate)) && ("1".equals(UpgradeCheckService.updateInfo.hasUpdate)))
			{
				// Reached only with code OK and hasUpdate exactly "1". commit writes synchronously
				// before 888 is queued.
				UpgradeCheckService.getContext(service).getSharedPreferences("app", Context.MODE_PRIVATE).edit().putInt("KEY_HAS_UPDATE", 1).commit();
				UpgradeCheckService.getHandler(service).sendEmptyMessage(888);
			}
			else
			{
				// A failed request, or any hasUpdate other than "1", stores 0.
				UpgradeCheckService.getContext(service).getSharedPreferences("app", Context.MODE_PRIVATE).edit().putInt("KEY_HAS_UPDATE", 0).commit();
			}
	}
}
