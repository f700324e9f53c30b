/*
 * Runnable that loads the selected god's home picture from its SD card path and, when a bitmap
 * comes back, posts it as code 7 to the activity's handler for the avatar view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;

import com.jm.android.jumeiclock.alarm.GodWakeYouUpActivity;

public class GodWakeUpImageTask implements Runnable {
    final GodWakeYouUpActivity activity;

    public GodWakeUpImageTask(GodWakeYouUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bitmap bitmap = BitmapCache.loadFromSdcard(GodWakeYouUpActivity.getSelectedGod(activity).godHomePicPath);
        // A null bitmap posts nothing, so the avatar keeps its current image.
        if (bitmap != null) {
            Message msg = new Message();
            msg.what = 7;
            msg.obj = bitmap;
            GodWakeYouUpActivity.getHandler(activity).sendMessage(msg);
        }
    }
}
