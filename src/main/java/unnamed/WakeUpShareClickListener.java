/*
 * Share-click listener that captures the window's decor view to a jpg under the cache dir's
 * printScreen folder, named after the selected god. It then shares the god's alarm share info with
 * that image path.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.jm.android.jumeiclock.WakeUpSuccActivity;

public class WakeUpShareClickListener implements View.OnClickListener 
{
	final WakeUpSuccActivity activity;

	public WakeUpShareClickListener(WakeUpSuccActivity a)
	{
		this.activity = a;
	}

	public void onClick(View view)
	{
		GodInfo god = DbFacade.getSelectedGod(activity);
		// Without a selected god, no screenshot is taken and a toast is shown instead.
		if (god != null)
		{
			EventReporter.sendEventWithLabel(activity, "贴心男神", "成就页-分享点击量");
			String path = BitmapCache.cacheDir + "printScreen/" + god.name + "截屏.jpg";
			ScreenshotUtil.capture(activity.getWindow().getDecorView(), path);
			ShareInfo shareInfo = god.buildAlarmShareInfo();
			shareInfo.imagePath = path;
			activity.share(shareInfo);
		}
		else
		{
			ToastUtil.makeText(activity, "当前未选择男神", Toast.LENGTH_SHORT).show();
		}
	}
}
