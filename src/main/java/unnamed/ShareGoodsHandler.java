/*
 * A handler that turns share result codes into UI on ShareGoodsInfoActivity. Success closes the
 * page, while failure and tip messages leave it open. Code 9991 starts WeiboShareHelper
 * authorization with the activity as listener.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.jumeiclock.ShareGoodsInfoActivity;

/**
 * 223 分享成功，224 分享失败（setErrorMessage 的文字），333 腾讯微博提示（setTipMessage 的文字），
 * 9991 绑定新浪微博。
 */
public class ShareGoodsHandler extends Handler {
	final ShareGoodsInfoActivity activity;

	public ShareGoodsHandler(ShareGoodsInfoActivity a) {
		this.activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 223:
			activity.hideLoading();
			ToastUtil.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
			activity.finish();
			break;
		case 224:
			activity.hideLoading();
			// An empty or null errorMessage falls back to the generic failure text.
			ToastUtil.makeText(activity, TextUtils.isEmpty(activity.errorMessage) ? "分享失败了，请重新尝试！"
					: activity.errorMessage, Toast.LENGTH_SHORT).show();
			break;
		case 333:
			activity.hideLoading();
			// tipMessage is shown as stored, so it has to be set before 333 is sent.
			ToastUtil.makeText(activity, activity.tipMessage, Toast.LENGTH_SHORT).show();
			break;
		case 9991:
			// The activity serves as both the SSO host and the AuthStateListener, so it hears
			// either completion or cancel.
			WeiboShareHelper.getInstance(activity).authorize(activity, activity);
			break;
		default:
			break;
		}
	}
}
