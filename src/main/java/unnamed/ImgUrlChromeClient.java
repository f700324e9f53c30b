/*
 * WebView chrome client that copies each received page title into the activity's stored title and
 * its title view.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.jm.android.jumeiclock.ImgURLActivity;

public class ImgUrlChromeClient extends WebChromeClient 
{
	final ImgURLActivity activity;
	
	public ImgUrlChromeClient(ImgURLActivity activity)
	{
		this.activity = activity;
	}

	public void onReceivedTitle(WebView webview, String title)
	{
		super.onReceivedTitle(webview, title);
		// Null or empty titles are skipped, so the title shown before stays in place.
		if (!TextUtils.isEmpty(title))
		{
			ImgURLActivity.setPageTitle(activity,title);
			activity.titleView.setText(title);
		}
	}
}
