package unnamed;

import android.os.Message;
import android.widget.Toast;

import com.jm.android.jumeiclock.WakeUpSuccActivity;

import java.util.HashMap;
import java.util.Map;

public class WakeUpCountTask implements Runnable 
{
	final WakeUpSuccActivity activity;

	public WakeUpCountTask(WakeUpSuccActivity a)
	{
		this.activity = a;
	}
	
	public void run()
	{
		Map localMap = new HashMap();
		localMap.put("fromapp", "jmclock");
		localMap.put("path", "clock/count.json");
		GodInfo localGodInfo = DbFacade.getSelectedGod(activity);
		// With no latest record, no request is made and only a toast is shown.
		if (localGodInfo != null)
		{
			localMap.put("label", localGodInfo.label);
			localMap.put("name", localGodInfo.name);
			PromoResponse localPromoResponse = new PromoResponse();
			int code = ApiClient.request(activity, "clock/count.json", localMap, localPromoResponse);
			// A result message is sent only while the handler exists and the activity is not
			// finishing.
			if ((WakeUpSuccActivity.getHandler(activity) != null) && (activity != null) && (!activity.isFinishing()))
			{
				Message localMessage = new Message();
				// A request result of 1 with status "1" sends what 1 and the response. A result of
				// 1 with another status sends 2, and any other result sends 3.
				if (code == ApiClient.OK)
					if ((localPromoResponse.result != null) && (localPromoResponse.result.equals("1")))
					{
						localMessage.obj = localPromoResponse;
						localMessage.what = 1;
					}
					else
					{
						localMessage.what = 2;
					}
				else
					localMessage.what = 3;
				WakeUpSuccActivity.getHandler(activity).sendMessage(localMessage);
			}
		}
		else
		{
			// 在工作线程里不能直接弹 Toast, 交给界面线程
			activity.runOnUiThread(new Runnable() {
				public void run() {
					ToastUtil.makeText(activity, "男神信息不正确", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
