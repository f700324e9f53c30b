/*
 * Action callback that queues message 9991 on the share activity's handler, so the handling runs
 * on that handler's thread rather than on the caller's.
 */
package unnamed;

import com.jm.android.jumeiclock.ShareGoodsInfoActivity;

public class ShareRefreshCallback implements ActionCallback 
{
	final ShareGoodsInfoActivity activity;

	public ShareRefreshCallback(ShareGoodsInfoActivity a)
	{
		this.activity = a;
	}

	public void onAction()
	{
		ShareGoodsInfoActivity.getHandler(activity).sendMessage(ShareGoodsInfoActivity.getHandler(activity).obtainMessage(9991));
	}
}
