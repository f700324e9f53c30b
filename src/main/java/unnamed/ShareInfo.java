/*
 * Holds the content of one share for WeChat or Weibo: getType chooses photo sharing when a local
 * imagePath is set and webpage sharing otherwise, and getThumbData draws the small icon resource
 * into an ARGB bitmap compressed to bytes as the webpage thumbnail. Several getters return the
 * same field, so description and text are both content.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * 分享内容：选择分享方式后，同一个对象交给微信（"wx_share_info"）或微博分享页（"data"）。
 */
public class ShareInfo implements Serializable {
	/** 正在分享到微信的内容，onResp 时读回 */
	public static ShareInfo defaultInstance;

	public String title;
	public String content;
	public String targetUrl;
	/** 本地图片（截屏），有值时按图片分享 */
	public String imagePath;
	public String imageUrl;
	public int iconResId;
	public int imageResId;
	public int smallIconResId;
	public ShareExtras extras;
	/** 微信：1 = 朋友圈，其它 = 好友；scene 为 SendMessageToWX.Req 的场景值 */
	public int mode;
	public int scene;
	/** 微博："1" = 新浪，"2" = 腾讯 */
	public String platform;
	/** 微博分享页显示、腾讯微博上传的本地图片 */
	public String localPath;
	public int iconFlag;

	public ShareType getType() {
		// TextUtils.isEmpty treats null and empty alike, so either gives WEBPAGE.
		return TextUtils.isEmpty(imagePath) ? ShareType.WEBPAGE : ShareType.PHOTO;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return content;
	}

	public String getText() {
		return content;
	}

	public String getWebpageUrl() {
		return targetUrl;
	}

	public String getPicUrl() {
		return imageUrl;
	}

	public String getPlatform() {
		return platform;
	}

	/** 网页分享的缩略图：小图标画成 150x150 */
	public byte[] getThumbData(Context context) {
		Drawable icon = context.getResources().getDrawable(smallIconResId);
		// setBounds stretches an icon of any size to exactly 150x150, ignoring its aspect ratio.
		Bitmap thumb = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		icon.setBounds(0, 0, 150, 150);
		icon.draw(new Canvas(thumb));
		return BitmapUtil.compressToBytes(thumb, true);
	}
}
