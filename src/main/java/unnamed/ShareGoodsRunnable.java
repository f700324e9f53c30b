/*
 * Wraps ShareGoodsInfoActivity.sendSinaWeibo for the activity given at construction, so the call
 * can be posted to a handler.
 */
package unnamed;

import com.jm.android.jumeiclock.ShareGoodsInfoActivity;

/** 新浪微博授权完成后发送 */
public class ShareGoodsRunnable implements Runnable {
	final ShareGoodsInfoActivity activity;

	public ShareGoodsRunnable(ShareGoodsInfoActivity a) {
		this.activity = a;
	}

	@Override
	public void run() {
		ShareGoodsInfoActivity.sendSinaWeibo(activity);
	}
}
