/*
 * Action callback that finishes the activities tracked through ActivityManagerTool.finishAll and
 * then sets AppConfig.flagE to false.
 */
package unnamed;

import com.jm.android.jumeiclock.UpgradeCheckService;
import com.jm.android.jumeiclock.tools.ActivityManagerTool;

public class UpgradeExitCallback implements ActionCallback 
{
	final UpgradeCheckService service;

	public UpgradeExitCallback(UpgradeCheckService s)
	{
		this.service = s;
	}

	public void onAction()
	{
		ActivityManagerTool.getInstance().finishAll();
		AppConfig.flagE = false;
	}
}
