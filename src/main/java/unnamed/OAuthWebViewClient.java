/*
 * Watches the OAuth web view's navigations to catch the login callback. onPageStarted counts the
 * first matching callback in redirectCount, and two flags then decide what follows: loading set to
 * false stops the page, and loginSuccess finishes the activity. For "qq", the verifier URL goes to
 * a QqTokenSaveTask thread. For the qqconnect callback on the isJumeiHost host, the request token
 * state and verifier are written to the "weibo" preferences.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jm.android.jumeiclock.OAuthActivity;

import java.util.Locale;

public class OAuthWebViewClient extends WebViewClient {
    final OAuthActivity activity;
    /**
     * Only the value 0 lets a callback be handled. Each matching branch raises it, so one client
     * handles at most one callback.
     */
    private int redirectCount = 0;
    boolean loading = true;
    boolean loginSuccess = false;

    public OAuthWebViewClient(OAuthActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.hideLoading();
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        try {
            loading = true;

            super.onPageStarted(view, url, favicon);

            SharedPreferences settings = activity.getSharedPreferences("weibo", Context.MODE_APPEND);
            Logger.getInstance().log("TAG", "--url:" + url);

            // This callback only raises the counter, which shuts out the later branches without
            // stopping the page.
            if (url.contains("sinatest://OAuthActivity") && redirectCount == 0) {
                redirectCount ++;
            } else
            if (url.contains("oauth_verifier") && redirectCount == 0) {
                if("qq".equals(OAuthActivity.getBindTarget(activity))) {
                    redirectCount ++;
                    loading = false;
                    // Token saving runs on its own thread, while the page itself is stopped right
                    // away below.
                    new Thread(new QqTokenSaveTask(this, url, settings)).start();
                } else {
                    Uri uri = Uri.parse(url);
                    String oauthVerifier = uri.getQueryParameter("oauth_verifier");
                }
            } else
            if (isJumeiHost(url) && url.contains("oauth_vericode") && redirectCount == 0) {
                redirectCount ++;
                try {
                    Uri uri = Uri.parse(url);
                    String oauthToken = uri.getQueryParameter("oauth_token");
                    String openId = uri.getQueryParameter("openid");
                    String oauthSignature = uri.getQueryParameter("oauth_signature");
                    String oauthVerifier = uri.getQueryParameter("oauth_vericode");
                    String timestamp = uri.getQueryParameter("timestamp");

                    SharedPreferences.Editor settingEditor = settings.edit();
                    settingEditor.putString("qqconnect_oauth_verifier", oauthVerifier);
                    settingEditor.putString("qqconnect_request_token_secret", QqConnectOAuthClient.getInstance().getRequestTokenSecret());
                    settingEditor.putString("qqconnect_requesttoken", QqConnectOAuthClient.getInstance().getRequestToken());
                    // The access token fields are reset to empty and auth_succ is stored as the
                    // string "true". commit writes synchronously, before the activity finishes
                    // below.
                    settingEditor.putString("qqconnect_access_token_secret", "");
                    settingEditor.putString("qqconnect_accesstoken", "");
                    settingEditor.putString("qqconnect_username", "");
                    settingEditor.putString("qqconnect_auth_succ", "true");
                    settingEditor.commit();
                    loading = false;
                    loginSuccess = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even after an exception above, because the try covers only the detection step.
        if(!loading) {
            view.stopLoading();
            loading = true;
        }
        if(loginSuccess) {
            // Finishes with RESULT_CANCELED in this case too; the login result is kept in the
            // saved preferences.
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
    }

    private static boolean isJumeiHost(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        // Lowercasing with Locale.US keeps the match independent of the device locale. A subdomain
        // matches only when a dot precedes the domain, so a host that merely ends in the same
        // letters fails.
        host = host.toLowerCase(Locale.US);
        return host.equals("jumei.com") || host.endsWith(".jumei.com");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every link loads in this same web view, so each redirect passes through onPageStarted.
        view.loadUrl(url);
        return true;
    }
}
