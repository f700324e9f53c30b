/*
 * Worker that sends the selected god's label and name to clock/count.json and passes the outcome
 * to the success page's handler. It sends what 1 with the PromoResponse when result is "1", what 2
 * for any other result, and what 3 when the request fails.
 */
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
		Map params = new HashMap();
		params.put("fromapp", "jmclock");
		params.put("path", "clock/count.json");
		GodInfo god = DbFacade.getSelectedGod(activity);
		// With no selected god, no request is made and only a toast is shown.
		if (god != null)
		{
			params.put("label", god.label);
			params.put("name", god.name);
			PromoResponse response = new PromoResponse();
			int code = ApiClient.request(activity, "clock/count.json", params, response);
			// The message is dropped when the handler is null or the page is finishing.
			if ((WakeUpSuccActivity.getHandler(activity) != null) && (activity != null) && (!activity.isFinishing()))
			{
				Message msg = new Message();
				if (code == ApiClient.OK)
					if ((response.result != null) && (response.result.equals("1")))
					{
						msg.obj = response;
						msg.what = 1;
					}
					else
					{
						msg.what = 2;
					}
				else
					msg.what = 3;
				WakeUpSuccActivity.getHandler(activity).sendMessage(msg);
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
