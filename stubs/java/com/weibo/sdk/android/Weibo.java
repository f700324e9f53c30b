// Stand-in for the Sina Weibo Android SDK 2.x entry point (com.weibo.sdk.android.Weibo): it issues
// stand-in OAuth2 tokens and serves a stand-in authorisation page instead of the Sina service.
package com.weibo.sdk.android;

import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class Weibo {
    private static Weibo instance;
    /** tokens issued so far (what a test can read) */
    public static final List<String> issuedTokens = new ArrayList<String>();
    public String appKey;
    public String redirectUrl;

    public static synchronized Weibo getInstance(String appKey, String redirectUrl) {
        if (instance == null) {
            instance = new Weibo();
        }
        instance.appKey = appKey;
        instance.redirectUrl = redirectUrl;
        return instance;
    }

    /** Grants access: the values the service answers an accepted authorisation with. */
    public synchronized Bundle grant() {
        String token = "sina-" + appKey + "-" + (issuedTokens.size() + 1);
        issuedTokens.add(token);
        Bundle values = new Bundle();
        values.putString("access_token", token);
        values.putString("expires_in", "86400");
        values.putString("uid", "1");
        return values;
    }

    /** Authorisation page whose "授权" link goes to redirectUrl#access_token=...&expires_in=... */
    public String getAuthorizeUrl() {
        Bundle v = grant();
        String link = redirectUrl + "#access_token=" + v.getString("access_token") + "&expires_in="
                + v.getString("expires_in") + "&uid=" + v.getString("uid");
        return "data:text/html;charset=utf-8," + Uri.encode("<html><body><a href=\"" + link + "\">授权</a></body></html>");
    }
}
