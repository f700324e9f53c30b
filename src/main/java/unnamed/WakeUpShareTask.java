/*
 * Runnable that posts a WakeUpSharePostRunnable, built around this task, to the success page's
 * handler so the share step runs on that handler's thread. An exception while posting is printed
 * and logged.
 */
package unnamed;

import com.jm.android.jumeiclock.WakeUpSuccActivity;

public class WakeUpShareTask implements Runnable 
{
	final WakeUpSuccActivity activity;
	final ShareInfo shareInfo;

	public WakeUpShareTask(WakeUpSuccActivity a, ShareInfo share)
	{
		this.activity = a;
		this.shareInfo = share;
	}

	public void run()
	{
		try
		{
			WakeUpSuccActivity.getHandler(activity).post(new WakeUpSharePostRunnable(this));
		}
		catch (Exception e)
		{
			e.printStackTrace();
            Logger.getInstance().error("Share Exception", "" + e);
        }
	}
}
