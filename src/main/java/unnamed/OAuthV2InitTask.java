/*
 * For the "sina" bind target only, gets the authorize address from the Weibo SDK and hands it to
 * the UI side through the activity's handler.
 */
package unnamed;

import com.jm.android.jumeiclock.OAuthV2Activity;
import com.weibo.sdk.android.Weibo;

/** 新浪微博 OAuth2 网页授权：授权地址存为 token，消息 1 让 OAuthV2Handler 打开 */
public class OAuthV2InitTask implements Runnable {
    final OAuthV2Activity activity;

    public OAuthV2InitTask(OAuthV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if ("sina".equals(OAuthV2Activity.getBindTarget(activity))) {
            Weibo weibo = Weibo.getInstance(WeiboShareHelper.APP_KEY, WeiboShareHelper.REDIRECT_URL);
            OAuthV2Activity.setToken(activity, weibo.getAuthorizeUrl());
            // Message 1 is sent after setToken, so the handler reads the new address.
            OAuthV2Activity.getHandler(activity).sendEmptyMessage(1);
        }
    }
}
