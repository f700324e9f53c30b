package unnamed;

import android.content.Intent;

import com.jm.android.jumeiclock.ImgURLActivity;
import com.jm.android.jumeiclock.WakeUpSuccActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class WakeUpOpenImageCallback implements ActionCallback 
{
	final WakeUpSuccActivity activity;
	final PromoResponse response;

	public WakeUpOpenImageCallback(WakeUpSuccActivity a, PromoResponse response)
	{
		this.activity = a;
		this.response = response;
	}

	public void onAction()
	{
		String str = response.url;
		Intent localIntent = new Intent(activity, ImgURLActivity.class);
		try
		{
			// The promo URL is decoded once before being passed on. The one-argument decode runs
			// only if "utf-8" is rejected, which Java always supports.
			str = URLDecoder.decode(str, "utf-8");
		}
		catch (UnsupportedEncodingException localUnsupportedEncodingException)
		{
			str = URLDecoder.decode(str);
		}
		localIntent.putExtra(ImgURLActivity.EXTRA_URL, str);
		activity.startActivity(localIntent);
	}
}
