/*
 * An action callback that finishes the share activity with result code 11, the same code
 * WXInstallCallback uses.
 */
package unnamed;

import com.jm.android.jumeiclock.wxapi.WXEntryActivity;

public class WXFinishCallback implements ActionCallback {
    final WXEntryActivity activity;

    public WXFinishCallback(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.setResult(11);
        activity.finish();
    }
}
