/*
 * Runs on the looper it is bound to and turns the two message codes from the OAuth tasks into UI
 * work on OAuthV2Activity.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.jumeiclock.OAuthV2Activity;

/** 0 以结果 0 结束授权页；1 在网页里打开 OAuthV2InitTask 存下的授权地址 */
public class OAuthV2Handler extends Handler {
    final OAuthV2Activity activity;

    public OAuthV2Handler(OAuthV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // RESULT_CANCELED is set on every path through message 0, including after
                // OAuthV2WebViewClient has stored a token.
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                break;
            case 1:
                // Loads only when the WebView exists and the stored address is non-empty;
                // otherwise the message is dropped without notice.
                if (OAuthV2Activity.getWebView(activity) != null && !TextUtils.isEmpty(OAuthV2Activity.getToken(activity)))
                    OAuthV2Activity.getWebView(activity).loadUrl(OAuthV2Activity.getToken(activity));
                break;
            default:
                break;
        }
    }
}
