/*
 * Weibo SDK request listener with the same mapping as the other share listeners. Any completion
 * sends 223. An SDK error or I/O exception saves its message on the activity and then sends 224,
 * so the handler can show the saved text.
 */
package unnamed;

import com.jm.android.jumeiclock.ShareGoodsInfoActivity;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ShareWeiboRequestListenerAlt implements RequestListener 
{
	final ShareGoodsInfoActivity activity;

	public ShareWeiboRequestListenerAlt(ShareGoodsInfoActivity a)
	{
		this.activity = a;
	}

	public void onComplete(String response)
	{
		ShareGoodsInfoActivity.getHandler(activity).sendMessage(ShareGoodsInfoActivity.getHandler(activity).obtainMessage(223));
	}

	public void onComplete4binary(ByteArrayOutputStream out)
	{
		ShareGoodsInfoActivity.getHandler(activity).sendMessage(ShareGoodsInfoActivity.getHandler(activity).obtainMessage(223));
	}

	public void onError(WeiboException exception)
	{
		// Setting the error message first makes it visible to the 224 handler. The exception's
		// message can be null.
		ShareGoodsInfoActivity.setErrorMessage(activity, exception.getMessage());
		ShareGoodsInfoActivity.getHandler(activity).sendMessage(ShareGoodsInfoActivity.getHandler(activity).obtainMessage(224));
	}

	public void onIOException(IOException exception)
	{
		// An I/O failure follows the same path as an SDK error.
		ShareGoodsInfoActivity.setErrorMessage(activity, exception.getMessage());
		ShareGoodsInfoActivity.getHandler(activity).sendMessage(ShareGoodsInfoActivity.getHandler(activity).obtainMessage(224));
	}
}
