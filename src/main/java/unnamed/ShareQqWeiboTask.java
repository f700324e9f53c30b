/*
 * Builds an OAuth signer from the stored QQ access token and secret, picks or fetches a local
 * image file, uploads it with the share text through T_API, and maps the reply's errcode to
 * handler messages. The activity supplies the image URL, share content, share info, storage
 * directories and handler. Its weibo preferences field is replaced on every run.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.jm.android.jumeiclock.ShareGoodsInfoActivity;
import com.tencent.weibo.api.T_API;
import com.tencent.weibo.beans.Message;
import com.tencent.weibo.beans.OAuth;

import java.io.File;

import org.json.JSONObject;

/**
 * Posts the share text and a picture to QQ weibo on the calling thread and reports through the
 * activity's handler. Success sends 223, and every other reply or a failed upload sends 333 with a
 * tip message set first.
 */
public class ShareQqWeiboTask implements Runnable {
	final ShareGoodsInfoActivity activity;

	public ShareQqWeiboTask(ShareGoodsInfoActivity a) {
		this.activity = a;
	}

	public void run() {
		// The preferences are stored on the activity first and then read back through its getter
		// for both tokens. A missing token becomes an empty string.
		SharedPreferences preferences = activity
				.getSharedPreferences("weibo", Context.MODE_APPEND);
		ShareGoodsInfoActivity.setWeiboPreferences(activity, preferences);
		String accessToken = ShareGoodsInfoActivity.getWeiboPreferences(activity).getString("qq_accesstoken", "");
		String accessTokenSecret = ShareGoodsInfoActivity.getWeiboPreferences(activity).getString("qq_access_token_secret", "");
		OAuth oauth = new OAuth();
		oauth.setOauth_consumer_key("YOUR_QQ_WEIBO_APP_KEY");
		oauth.setOauth_consumer_secret("YOUR_QQ_WEIBO_APP_SECRET");
		oauth.setOauth_token(accessToken);
		oauth.setOauth_token_secret(accessTokenSecret);
		T_API api = new T_API();
		// The name joins the part taken from the image URL with a time stamp, and .jpg is appended
		// inside the try, giving name + stamp + .jpg.
		String fileName = NetworkChecker.fileNameFromUrl(ShareGoodsInfoActivity.getImageUrl(activity))
				+ NetworkChecker.timeStamp();
		try {
			fileName = fileName + ".jpg";
			String response = "";
			// An existing localPath is uploaded as is. Otherwise the image is downloaded to
			// tencentDir when external storage is mounted, and to the cache dir if not.
			if ((ShareGoodsInfoActivity.getShareInfo(activity) != null)
					&& (!TextUtils.isEmpty(ShareGoodsInfoActivity.getShareInfo(activity).localPath))) {
				response = api.add_pic(oauth, "json",
						ShareGoodsInfoActivity.getShareContent(activity), "", "", "",
						ShareGoodsInfoActivity.getShareInfo(activity).localPath);
			} else if ("mounted".equals(Environment.getExternalStorageState())) {
				// The upload path is tencentDir joined directly with the file name, so tencentDir
				// has to end with a separator to match where saveImage wrote the file.
				NetworkChecker.saveImage(NetworkChecker.loadImage(ShareGoodsInfoActivity.getImageUrl(activity)),
						activity.tencentDir, fileName);
				response = api.add_pic(oauth, "json",
						ShareGoodsInfoActivity.getShareContent(activity), "", "",
						"", activity.tencentDir + fileName);
			} else {
				NetworkChecker.saveImageToCache(activity,
						NetworkChecker.loadImage(ShareGoodsInfoActivity.getImageUrl(activity)), fileName);
				response = api.add_pic(oauth, "json",
						ShareGoodsInfoActivity.getShareContent(activity), "", "", "",
						activity.getCacheDir() + fileName);
				// Only the cache copy is deleted after the upload; a copy saved under tencentDir
				// is kept.
				NetworkChecker.deleteFile(new File(activity.getCacheDir() + fileName));
			}
			Message message = new Message();
			// A reply that is not valid JSON throws here and reaches the outer catch, which
			// reports the generic failure.
			JSONObject json = new JSONObject(response);
			// A missing or non-numeric errcode is swallowed, which leaves the new Message's own
			// errcode value to choose the branch below.
			try {
				message.setErrcode(Integer.parseInt(json.get("errcode").toString()));
			} catch (Exception ignored) {
			}

			// errcode 0 sends 223 without a tip. Codes 10 and 13 each get their own tip text, and
			// any other value gets the generic retry tip.
			if (message.getErrcode() == 0) {
				ShareGoodsInfoActivity.getHandler(activity).sendMessage(
						ShareGoodsInfoActivity.getHandler(activity).obtainMessage(223));
			} else if (message.getErrcode() == 10) {
				ShareGoodsInfoActivity.setTipMessage(activity, "微博发表不要太快哦，请稍候再发吧！");
				ShareGoodsInfoActivity.getHandler(activity).sendEmptyMessage(333);
			} else if (message.getErrcode() == 13) {
				ShareGoodsInfoActivity.setTipMessage(activity, "不要太贪心哦，相同的商品图片或内容发布一次就好！");
				ShareGoodsInfoActivity.getHandler(activity).sendEmptyMessage(333);
			} else {
				ShareGoodsInfoActivity.setTipMessage(activity, "分享失败了，请重新尝试！");
				ShareGoodsInfoActivity.getHandler(activity).sendEmptyMessage(333);
			}
		} catch (Exception e) {
			// Any failure in download, save, upload or parsing lands here, is logged, and is
			// reported the same way as an unknown errcode.
			e.printStackTrace();
            Logger.getInstance().error("QQ Exception", "" + e);
			ShareGoodsInfoActivity.setTipMessage(activity, "分享失败了，请重新尝试！");
			ShareGoodsInfoActivity.getHandler(activity).sendEmptyMessage(333);
        }
	}
}
