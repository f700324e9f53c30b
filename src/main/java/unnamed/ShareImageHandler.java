/*
 * Handler that sets a downloaded goods image on the share activity's image view when a message
 * with what 0 arrives; other codes are ignored.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.jm.android.jumeiclock.ShareGoodsInfoActivity;

public class ShareImageHandler extends Handler 
{
	final ShareGoodsInfoActivity activity;

	public ShareImageHandler(ShareGoodsInfoActivity a)
	{
		this.activity = a;
	}

	public void handleMessage(Message msg)
	{
		switch(msg.what)
		{
		case 0:
			Drawable drawable = (Drawable)msg.obj;
            // A null drawable leaves the view untouched. Otherwise the background is cleared so
            // only the drawable shows.
            if (drawable != null)
			{
				ShareGoodsInfoActivity.getGoodsImageView(activity).setImageDrawable(drawable);
				ShareGoodsInfoActivity.getGoodsImageView(activity).setBackgroundDrawable(null);
			}
			break;
		default:
			break;
		}
	}
}
