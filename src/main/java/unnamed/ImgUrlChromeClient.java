package unnamed;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.jm.android.jumeiclock.ImgURLActivity;

public class ImgUrlChromeClient extends WebChromeClient 
{
	final ImgURLActivity activity;
	
	public ImgUrlChromeClient(ImgURLActivity a)
	{
		this.activity = a;
	}

	public void onReceivedTitle(WebView webview, String paramAnonymousString)
	{
		super.onReceivedTitle(webview, paramAnonymousString);
		// Null or empty titles are ignored, keeping the previous one. Otherwise the title is
		// stored on the activity and shown in titleView.
		if (!TextUtils.isEmpty(paramAnonymousString))
		{
			ImgURLActivity.setPageTitle(activity,paramAnonymousString);
			activity.titleView.setText(paramAnonymousString);
		}
	}
}
