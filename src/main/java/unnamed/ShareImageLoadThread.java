/*
 * A background thread that downloads the activity's share image URL, decodes it into a Drawable
 * and posts the result to uiHandler.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.jm.android.jumeiclock.ShareGoodsInfoActivity;

import java.io.InputStream;
import java.net.URL;

/** 下载分享图片，以消息 0 交给 uiHandler（失败时为 null） */
public class ShareImageLoadThread extends Thread {
	final ShareGoodsInfoActivity activity;

	public ShareImageLoadThread(ShareGoodsInfoActivity a) {
		this.activity = a;
	}

	@Override
	public void run() {
		Drawable drawable = null;
		try {
			InputStream in = new URL(ShareGoodsInfoActivity.getImageUrl(activity)).openStream();
			drawable = Drawable.createFromStream(in, "share");
			in.close();
		} catch (Exception e) {
			Logger.getInstance().error("ShareImageLoadThread", "" + e);
		}
		// Sent on every path, so the UI always gets an answer; obj is null when the download or
		// decoding failed.
		activity.uiHandler.obtainMessage(0, drawable).sendToTarget();
	}
}
