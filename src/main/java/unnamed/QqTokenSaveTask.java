/*
 * A runnable holding the callback URL, the preferences to write and the OAuthWebViewClient whose
 * activity receives the finish message.
 */
package unnamed;

import android.content.SharedPreferences;
import android.net.Uri;

import com.jm.android.jumeiclock.OAuthActivity;

/**
 * 用回调地址里的 oauth_verifier 换腾讯微博的 access token，存为 qq_accesstoken /
 * qq_access_token_secret（ShareQqWeiboTask 读取），然后以结果 0 结束授权页。
 */
public class QqTokenSaveTask implements Runnable {
    final OAuthWebViewClient client;
    final String url;
    final SharedPreferences settings;

    public QqTokenSaveTask(OAuthWebViewClient client, String url, SharedPreferences settings) {
        this.client = client;
        this.url = url;
        this.settings = settings;
    }

    @Override
    public void run() {
        // A URL without an oauth_verifier parameter passes null to getAccessToken.
        String verifier = Uri.parse(url).getQueryParameter("oauth_verifier");
        String[] token = QqWeiboOAuthClient.getInstance().getAccessToken(verifier);
        // A null result skips the save but still closes the page; index 0 is stored as the token
        // and index 1 as the secret.
        if (token != null) {
            settings.edit().putString("qq_accesstoken", token[0])
                    .putString("qq_access_token_secret", token[1]).commit();
        }
        OAuthActivity.getHandler(client.activity).sendEmptyMessage(0);
    }
}
