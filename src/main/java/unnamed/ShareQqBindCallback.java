/*
 * Action callback that opens OAuthActivity to bind a QQ account, with extras marking the request
 * as coming from the product flow.
 */
package unnamed;

import android.content.Intent;

import com.jm.android.jumeiclock.OAuthActivity;
import com.jm.android.jumeiclock.ShareGoodsInfoActivity;

public class ShareQqBindCallback implements ActionCallback 
{
	final ShareGoodsInfoActivity activity;

	public ShareQqBindCallback(ShareGoodsInfoActivity a)
	{
		this.activity = a;
	}

	public void onAction()
	{
		Intent intent = new Intent(activity, OAuthActivity.class);
		intent.putExtra("from", "product");
		intent.putExtra("bind", "qq");
		// The outcome comes back to the share activity's onActivityResult under request code
		// 20999.
		activity.startActivityForResult(intent, 20999);
	}
}
