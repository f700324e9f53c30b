// Stand-in for the Sina Weibo Android SDK 2.x authorisation callback (com.weibo.sdk.android.WeiboAuthListener).
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {
    /** values: access_token, expires_in, uid */
    void onComplete(Bundle values);

    void onCancel();
}
