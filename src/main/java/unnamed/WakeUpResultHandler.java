/*
 * Handler for the wake-up success page. what 0 sets a loaded bitmap on the god image view, and
 * what 1 binds and then shows a promo response. Other codes, including 2 and 3, do nothing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.jm.android.jumeiclock.WakeUpSuccActivity;

public class WakeUpResultHandler extends Handler 
{
	final WakeUpSuccActivity activity;

	public WakeUpResultHandler(WakeUpSuccActivity a)
	{
		this.activity = a;
	}

	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch(msg.what)
		{
		case 0:
			Bitmap bitmap = (Bitmap)msg.obj;
			WakeUpSuccActivity.getGodImageView(activity).setImageBitmap(bitmap);
			break;
		case 1:
			PromoResponse response = (PromoResponse)msg.obj;
			activity.bindPromo(response);
			activity.showPromo(response);
		default:
			break;
		}
	}
}
