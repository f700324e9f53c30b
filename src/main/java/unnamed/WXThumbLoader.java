/*
 * A background job that fetches the share thumbnail bytes and sends them in obj as message 0 to
 * the activity's handler, matching what WXShareHandler's message 0 reads for a webpage share.
 */
package unnamed;

import android.os.Message;

import com.jm.android.jumeiclock.wxapi.WXEntryActivity;

public class WXThumbLoader implements Runnable {
    final WXEntryActivity activity;

    public WXThumbLoader(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        byte[] thumb = WXEntryActivity.getShareInfo(activity).getThumbData(activity);
        Message msg = new Message();
        msg.what = 0;
        msg.obj = thumb;
        activity.handler.sendMessage(msg);
    }
}
