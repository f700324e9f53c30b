package unnamed;

import android.content.Intent;

import com.jm.android.jumeiclock.CheckUpgradeActivity;
import com.jm.android.jumeiclock.UpgradeCheckService;

public class UpgradeDialogCallback implements ActionCallback 
{
	final UpgradeCheckService service;

	public UpgradeDialogCallback(UpgradeCheckService s)
	{
		this.service = s;
	}

	public void onAction()
	{
		Intent intent = new Intent();
		// Without a url, CheckUpgradeActivity starts with no "url" extra.
		if (UpgradeCheckService.updateInfo.url != null)
			intent.putExtra("url", UpgradeCheckService.updateInfo.url);
		intent.setClass(UpgradeCheckService.getContext(service).getApplicationContext(), CheckUpgradeActivity.class);
		// NEW_TASK is needed because the application context has no task of its own.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		UpgradeCheckService.getContext(service).getApplicationContext().startActivity(intent);
		// 889 follows the launch.
		UpgradeCheckService.getHandler(service).sendEmptyMessage(889);
	}
}
