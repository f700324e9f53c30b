/*
 * Action callback that opens ImgURLActivity on the promo response's URL after URL-decoding it.
 */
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
		String url = response.url;
		Intent intent = new Intent(activity, ImgURLActivity.class);
		try
		{
			// Decoding turns escapes and plus signs into characters, so a%2Fb+c becomes a/b c. If
			// UTF-8 is reported unsupported, the platform-default decode is used instead.
			url = URLDecoder.decode(url, "utf-8");
		}
		catch (UnsupportedEncodingException e)
		{
			url = URLDecoder.decode(url);
		}
		intent.putExtra(ImgURLActivity.EXTRA_URL, url);
		activity.startActivity(intent);
	}
}
