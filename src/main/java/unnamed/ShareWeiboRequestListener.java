/*
 * Weibo SDK request listener that reports to the share activity's handler. Text and binary
 * completions both send 223 without looking at the reply. Errors and I/O exceptions first store
 * the exception message on the activity, then send 224.
 */
package unnamed;

import com.jm.android.jumeiclock.ShareGoodsInfoActivity;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ShareWeiboRequestListener implements RequestListener 
{
	final ShareGoodsInfoActivity activity;

	public ShareWeiboRequestListener(ShareGoodsInfoActivity a)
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
		// The message is stored before 224 is queued so the handler finds it. A null message is
		// stored as is.
		ShareGoodsInfoActivity.setErrorMessage(activity, exception.getMessage());
		ShareGoodsInfoActivity.getHandler(activity).sendMessage(ShareGoodsInfoActivity.getHandler(activity).obtainMessage(224));
	}

	public void onIOException(IOException exception)
	{
		// I/O failures are reported exactly like SDK errors.
		ShareGoodsInfoActivity.setErrorMessage(activity, exception.getMessage());
		ShareGoodsInfoActivity.getHandler(activity).sendMessage(ShareGoodsInfoActivity.getHandler(activity).obtainMessage(224));
	}
}
