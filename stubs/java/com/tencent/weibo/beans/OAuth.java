// Stand-in for the Tencent weibo SDK's OAuth 1.0 credentials bean (com.tencent.weibo.beans.OAuth).
package com.tencent.weibo.beans;

public class OAuth {
    private String consumerKey;
    private String consumerSecret;
    private String token;
    private String tokenSecret;

    public void setOauth_consumer_key(String key) {
        consumerKey = key;
    }

    public void setOauth_consumer_secret(String secret) {
        consumerSecret = secret;
    }

    public void setOauth_token(String token) {
        this.token = token;
    }

    public void setOauth_token_secret(String secret) {
        tokenSecret = secret;
    }

    public String getOauth_token() {
        return token;
    }
}
