// Stand-in for the Sina Weibo Android SDK 2.x status API (com.weibo.sdk.android.api.StatusesAPI):
// keeps each posted status in `posts` and answers the listener the way the service does.
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.util.ArrayList;
import java.util.List;

public class StatusesAPI {
    /** {token, text, imageUrl or null} of each accepted status */
    public static final List<String[]> posts = new ArrayList<String[]>();
    private final Oauth2AccessToken token;

    public StatusesAPI(Oauth2AccessToken token) {
        this.token = token;
    }

    public void update(String content, String lat, String lon, RequestListener listener) {
        post(content, null, listener);
    }

    public void uploadUrlText(String status, String imageUrl, String lat, String lon, RequestListener listener) {
        if (!imageUrl.startsWith("http://") && !imageUrl.startsWith("https://")) {
            listener.onError(new WeiboException("url is not valid"));
            return;
        }
        post(status, imageUrl, listener);
    }

    private void post(String text, String imageUrl, RequestListener listener) {
        if (token.getToken() == null || token.getToken().length() == 0) {
            listener.onError(new WeiboException("invalid_access_token"));
            return;
        }
        synchronized (posts) {
            posts.add(new String[] {token.getToken(), text, imageUrl});
            listener.onComplete("{\"id\":" + posts.size() + ",\"text\":\"" + text.replace("\"", "\\\"") + "\"}");
        }
    }
}
