/*
 * Carries bitmaps to a looper thread: sendBitmap packs the bitmap into a Message with what 0 and
 * puts its key in a Bundle, and handleMessage, which runs on the looper given to the constructor,
 * passes both to the BitmapCallback.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class BitmapHandler extends Handler {
    private BitmapCallback listener;

    public BitmapHandler(Looper looper, BitmapCallback listener) {
        super(looper);
        this.listener = listener;
    }

    public static void sendBitmap(String key, Handler handler, Bitmap bmp) {
        // A null handler or a null bitmap sends nothing.
        if (handler == null || bmp == null) return ;
        Message msg=new Message();
        msg.what=0;
        msg.obj=bmp;
        Bundle bundle=new Bundle();
        bundle.putString("bitmap_key",key);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages with any other what value are ignored.
        switch(msg.what){
            case 0:
                if (listener!=null&&msg.obj instanceof Bitmap&&msg.obj!=null) {
                    String key = msg.getData().getString("bitmap_key");
                    listener.onBitmapLoaded(key, (Bitmap) msg.obj);
                }
                break;
        }
    }

}
