/*
 * A runnable that opens the share chooser for a GodWakeUpShareTask's activity and info;
 * WakeUpSharePostRunnable also uses the static showChooser. Picking an item fills fields on that
 * same ShareInfo object. It then starts WXEntryActivity or ShareGoodsInfoActivity with the object
 * as an extra.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.jm.android.jumeiclock.R;
import com.jm.android.jumeiclock.ShareGoodsInfoActivity;
import com.jm.android.jumeiclock.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class ShareWakeRunnable implements Runnable {
	final GodWakeUpShareTask task;

	public ShareWakeRunnable(GodWakeUpShareTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		showChooser(task.activity, task.shareInfo);
	}

	/**
	 * 分享方式选择（首页、成就页共用）：微信好友 / 微信朋友圈交给 WXEntryActivity，
	 * 新浪微博 / 腾讯微博交给 ShareGoodsInfoActivity。
	 */
	public static void showChooser(final Activity activity, final ShareInfo info) {
		new AlertDialog.Builder(activity).setTitle(R.string.share_chooser_title)
				.setItems(R.array.share_targets, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent;
						// Items 0 and 1 go to WeChat: mode takes the index, 1 selects the timeline
						// scene and 0 the session scene.
						if (which < 2) {
							info.mode = which;
							info.scene = which == 1 ? SendMessageToWX.Req.WXSceneTimeline
									: SendMessageToWX.Req.WXSceneSession;
							intent = new Intent(activity, WXEntryActivity.class);
							intent.putExtra("wx_share_info", info);
						} else {
							// Item 2 sets platform "1" and any later item sets "2"; imagePath is
							// copied to localPath for ShareGoodsInfoActivity.
							info.platform = which == 2 ? "1" : "2";
							info.localPath = info.imagePath;
							intent = new Intent(activity, ShareGoodsInfoActivity.class);
							intent.putExtra("data", info);
						}
						activity.startActivity(intent);
					}
				}).show();
	}
}
