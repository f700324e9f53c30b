/*
 * Builds the authorization URL for the chosen bind target off the UI thread. For "qq" or
 * "qqconnect" it puts a consumer key pair into system properties, configures OAuthConfig for that
 * platform and initialises the matching client singleton. It then stores the client's
 * authorization URL as the activity's token and sends message 1 so OAuthHandler loads it. A null
 * target, "sina" or any other value does nothing.
 */
package unnamed;

import com.jm.android.jumeiclock.OAuthActivity;

public class OAuthLoginTask implements Runnable {
    final OAuthActivity activity;

    public OAuthLoginTask(OAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // System properties are process-wide, so each run overwrites the key pair set by an
        // earlier run for the other target.
        if(OAuthActivity.getBindTarget(activity) != null && !"sina".equals(OAuthActivity.getBindTarget(activity))) {
            String appKey;
            OAuthConfig config;
            if("qq".equals(OAuthActivity.getBindTarget(activity))) {
                appKey = "YOUR_QQ_WEIBO_APP_KEY";
                String appSecret = "YOUR_QQ_WEIBO_APP_SECRET";
                System.setProperty("weibo4j.oauth.consumerKey", appKey);
                System.setProperty("weibo4j.oauth.consumerSecret", appSecret);
                config = OAuthConfig.getInstance();
                config.setPlatform("qq");
                config.applyQqSettings();
                QqWeiboOAuthClient oAuth = QqWeiboOAuthClient.getInstance();
                oAuth.init();
                oAuth.setConsumer(appKey, appSecret);
                // The token must be stored before message 1 is sent, because the handler reads it
                // back when the message arrives.
                OAuthActivity.setToken(activity, oAuth.getAuthorizationUrl());
                OAuthActivity.getHandler(activity).sendEmptyMessage(1);
            } else
            if("qqconnect".equals(OAuthActivity.getBindTarget(activity))) {
                appKey = "YOUR_QQ_CONNECT_APP_ID";
                String appSecret = "YOUR_QQ_CONNECT_APP_SECRET";
                System.setProperty("weibo4j.oauth.consumerKey", appKey);
                System.setProperty("weibo4j.oauth.consumerSecret", appSecret);
                config = OAuthConfig.getInstance();
                config.setPlatform("qqconnect");
                config.applyQqConnectSettings();
                QqConnectOAuthClient oAuth = QqConnectOAuthClient.getInstance();
                oAuth.init();
                oAuth.setConsumer(appKey, appSecret);
                OAuthActivity.setToken(activity, oAuth.getAuthorizationUrl());
                OAuthActivity.getHandler(activity).sendEmptyMessage(1);
            }
        }
    }
}
