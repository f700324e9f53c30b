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
		// A null bitmap sends no message, so the image view keeps its current content.
		Bitmap localBitmap = BitmapCache.loadFromSdcard(god.wakeUpSuccessPicPath);
		Logger.getInstance().info("男神闹钟", "起床成功界面图片路径=" + god.wakeUpSuccessPicPath);
		Message localMessage;
		if (localBitmap != null)
		{
			localMessage = new Message();
			localMessage.what = 0;
			localMessage.obj = localBitmap;
			WakeUpSuccActivity.getHandler(activity).sendMessage(localMessage);
		}
	}
}
