// Stand-in for the QQ Connect OAuth 1.0 client: issues request tokens and a stand-in authorisation page
// whose "授权" link goes to the callback with oauth_vericode.
package unnamed;

public class QqConnectOAuthClient extends QqWeiboOAuthClient {
    public static final String CALLBACK_URL = "http://oauth.stub/qqconnect/callback";
    private static QqConnectOAuthClient instance;

    public static synchronized QqConnectOAuthClient getInstance() {
        if (instance == null) {
            instance = new QqConnectOAuthClient();
        }
        return instance;
    }

    @Override
    public synchronized String getAuthorizationUrl() {
        issued++;
        requestToken = "connect-request-" + issued;
        requestTokenSecret = "connect-request-secret-" + issued;
        verifier = "vericode-" + issued;
        return page(CALLBACK_URL + "?oauth_token=" + requestToken + "&openid=" + issued
                + "&oauth_vericode=" + verifier + "&timestamp=" + System.currentTimeMillis() / 1000);
    }

    public String getRequestToken() {
        return requestToken;
    }

    public String getRequestTokenSecret() {
        return requestTokenSecret;
    }
}
