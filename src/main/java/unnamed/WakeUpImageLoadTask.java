/*
 * Worker that loads the god's wake-up success picture from its sdcard path and sends it as what 0
 * to the page's handler.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;

import com.jm.android.jumeiclock.WakeUpSuccActivity;

public class WakeUpImageLoadTask implements Runnable 
{
	final WakeUpSuccActivity activity;
	final GodInfo god;

	public WakeUpImageLoadTask(WakeUpSuccActivity a, GodInfo g)
	{
		this.activity = a;
		this.god = g;
	}

	public void run()
	{
		Bitmap bitmap = BitmapCache.loadFromSdcard(god.wakeUpSuccessPicPath);
		Logger.getInstance().info("男神闹钟", "起床成功界面图片路径=" + god.wakeUpSuccessPicPath);
		Message msg;
		// A null bitmap sends nothing, so the image view keeps what it shows.
		if (bitmap != null)
		{
			msg = new Message();
			msg.what = 0;
			msg.obj = bitmap;
			WakeUpSuccActivity.getHandler(activity).sendMessage(msg);
		}
	}
}
