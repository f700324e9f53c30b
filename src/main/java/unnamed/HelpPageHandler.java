/*
 * Receives the help page's load result on the handler thread. It always hides the loading view,
 * then acts only while the activity is not stopped. Message 444 shows the help error text. Message
 * 222 finds the WebView and renders the loaded HTML from the shared content loader as UTF-8.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.jm.android.jumeiclock.R;
import com.jm.android.jumeiclock.app.JuMeiHlpActivity;

public class HelpPageHandler extends Handler {
    final JuMeiHlpActivity activity;

    public HelpPageHandler(JuMeiHlpActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        this.activity.hideLoading();
        if (!JuMeiHlpActivity.isStopped(this.activity))
            switch (message.what) {
                default:
                    break;
                case 444:
                    this.activity.showError(JuMeiHlpActivity.getHelpErrorText(this.activity));
                    break;
                case 222:
                    JuMeiHlpActivity.setWebView(this.activity, (WebView) this.activity.findViewById(R.id.jumeihlp_web));
                    JuMeiHlpActivity.getWebView(this.activity).getSettings().setDefaultTextEncodingName("UTF-8");
                    // A null base URL and an empty history URL render the string as inline HTML.
                    JuMeiHlpActivity.getWebView(this.activity).loadDataWithBaseURL(null, JuMeiHlpActivity.getHelpContentLoader().content, "text/html", "UTF-8", "");
                    break;
            }
    }
}
