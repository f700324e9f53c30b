package unnamed;

import android.content.Intent;

import com.jm.android.jumeiclock.CheckUpgradeActivity;
import com.jm.android.jumeiclock.UpgradeCheckService;

public class UpgradeOpenPageCallback implements ActionCallback 
{
	final UpgradeCheckService service;

	public UpgradeOpenPageCallback(UpgradeCheckService s)
	{
		this.service = s;
	}

	public void onAction()
	{
		Intent intent = new Intent();
		// Without a url the page opens with no "url" extra.
		if (UpgradeCheckService.updateInfo.url != null)
			intent.putExtra("url", UpgradeCheckService.updateInfo.url);
		intent.setClass(UpgradeCheckService.getContext(service).getApplicationContext(), CheckUpgradeActivity.class);
		// NEW_TASK is required when starting an activity from the application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		UpgradeCheckService.getContext(service).getApplicationContext().startActivity(intent);
		// 889 is sent only after the launch call returns.
		UpgradeCheckService.getHandler(service).sendEmptyMessage(889);
	}
}
