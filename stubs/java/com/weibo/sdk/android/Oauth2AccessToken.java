// Stand-in for the Sina Weibo Android SDK 2.x access token (com.weibo.sdk.android.Oauth2AccessToken).
package com.weibo.sdk.android;

public class Oauth2AccessToken {
    private final String token;

    public Oauth2AccessToken(String token, String expiresIn) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
