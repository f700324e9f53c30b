/*
 * Weibo SDK request listener that turns each request outcome into a message for the share
 * activity's handler. Any completion, text or binary, sends 223 and ignores the reply body. An SDK
 * error or an I/O failure stores the exception message on the activity and sends 224.
 */
package unnamed;

import com.jm.android.jumeiclock.ShareGoodsInfoActivity;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ShareWeiboErrorListener implements RequestListener 
{
	final ShareGoodsInfoActivity activity;
	
	public ShareWeiboErrorListener(ShareGoodsInfoActivity a)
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
		// The error text is stored before 224 is sent so the handler can read it when it runs.
		// getMessage may return null.
		ShareGoodsInfoActivity.setErrorMessage(activity, exception.getMessage());
		ShareGoodsInfoActivity.getHandler(activity).sendMessage(ShareGoodsInfoActivity.getHandler(activity).obtainMessage(224));
	}

	public void onIOException(IOException exception)
	{
		// Same order as onError: store the message first, then send 224.
		ShareGoodsInfoActivity.setErrorMessage(activity, exception.getMessage());
		ShareGoodsInfoActivity.getHandler(activity).sendMessage(ShareGoodsInfoActivity.getHandler(activity).obtainMessage(224));
	}
}
