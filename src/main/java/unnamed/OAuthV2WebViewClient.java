/*
 * WebView callbacks for the authorize page. They hide the loading view when a page finishes, keep
 * every link inside this WebView, and catch the redirect to REDIRECT_URL to pull out the token.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jm.android.jumeiclock.OAuthV2Activity;

/**
 * 等待跳转到回调地址（REDIRECT_URL#access_token=...），把 token 存为 "weibo" 的 SINA_ACCESS_TOKEN，
 * 然后结束授权页。
 */
public class OAuthV2WebViewClient extends WebViewClient {
    final OAuthV2Activity activity;

    public OAuthV2WebViewClient(OAuthV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.hideLoading();
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The check runs when a page starts, so the redirect is caught before the WebView loads
        // the custom scheme.
        if (url.startsWith(WeiboShareHelper.REDIRECT_URL)) {
            view.stopLoading();
            String token = Uri.parse(url.replace('#', '?')).getQueryParameter("access_token");
            if (!TextUtils.isEmpty(token)) {
                activity.getSharedPreferences("weibo", Context.MODE_PRIVATE).edit()
                        .putString("SINA_ACCESS_TOKEN", token).commit();
            }
            // Message 0 is sent whether or not a token was found, so a redirect without a token
            // also closes the page.
            OAuthV2Activity.getHandler(activity).sendEmptyMessage(0);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true after loadUrl keeps navigation inside this WebView.
        return true;
    }
}
