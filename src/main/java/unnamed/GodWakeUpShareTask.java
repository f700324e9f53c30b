/*
 * Runnable that posts a ShareWakeRunnable built from itself onto the activity's handler, so the
 * share work runs on that handler's thread with access to shareInfo.
 */
package unnamed;

import com.jm.android.jumeiclock.alarm.GodWakeYouUpActivity;

public class GodWakeUpShareTask implements Runnable {
    final GodWakeYouUpActivity activity;
    final ShareInfo shareInfo;

    public GodWakeUpShareTask(GodWakeYouUpActivity activity, ShareInfo shareInfo) {
        this.activity = activity;
        this.shareInfo = shareInfo;
    }

    @Override
    public void run() {
        // Any exception from posting, for example a NullPointerException when the handler is null,
        // is printed and logged as "Share Exception" rather than thrown.
        try {
            GodWakeYouUpActivity.getHandler(activity).post(new ShareWakeRunnable(this));
        }
        catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().logError("Share Exception", "" + e);
        }
    }
}
