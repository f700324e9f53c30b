// Stand-in for the QQ (Tencent) weibo OAuth 1.0 client: issues request tokens, a stand-in authorisation
// page whose "授权" link goes to the callback with oauth_verifier, and access tokens for that verifier.
package unnamed;

import android.net.Uri;

public class QqWeiboOAuthClient {
    public static final String CALLBACK_URL = "http://oauth.stub/qq/callback";
    private static QqWeiboOAuthClient instance;
    public String consumerKey;
    public String consumerSecret;
    protected String requestToken;
    protected String requestTokenSecret;
    protected String verifier;
    protected int issued;

    public static synchronized QqWeiboOAuthClient getInstance() {
        if (instance == null) {
            instance = new QqWeiboOAuthClient();
        }
        return instance;
    }

    public void init() {
        requestToken = null;
        requestTokenSecret = null;
        verifier = null;
    }

    public void setConsumer(String key, String secret) {
        consumerKey = key;
        consumerSecret = secret;
    }

    public synchronized String getAuthorizationUrl() {
        issued++;
        requestToken = "request-" + issued;
        requestTokenSecret = "request-secret-" + issued;
        verifier = "verifier-" + issued;
        return page(CALLBACK_URL + "?oauth_token=" + requestToken + "&oauth_verifier=" + verifier);
    }

    /** {access token, access token secret} for the verifier just issued, else null */
    public synchronized String[] getAccessToken(String verifier) {
        if (verifier == null || !verifier.equals(this.verifier)) {
            return null;
        }
        this.verifier = null;
        return new String[] {"qq-token-" + issued, "qq-token-secret-" + issued};
    }

    protected static String page(String link) {
        return "data:text/html;charset=utf-8,"
                + Uri.encode("<html><body><a href=\"" + link + "\">授权</a></body></html>");
    }
}
