/*
 * A handler for the login screen. Message 0 cancels and finishes the activity. Message 1 loads the
 * stored token string into the web view; OAuthLoginTask stores an authorization URL there before
 * sending 1.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.jumeiclock.OAuthActivity;

public class OAuthHandler extends Handler {
    final OAuthActivity activity;

    public OAuthHandler(OAuthActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                break;
            case 1:
                // The load is skipped if there is no web view or the stored string is null or
                // empty.
                if(OAuthActivity.getWebView(activity) != null && !TextUtils.isEmpty(OAuthActivity.getToken(activity)))
                    OAuthActivity.getWebView(activity).loadUrl(OAuthActivity.getToken(activity));
                break;
            default:
                break;
        }
    }
}
