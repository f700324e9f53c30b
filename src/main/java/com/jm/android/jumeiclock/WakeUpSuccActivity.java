/*
 * Achievement screen after waking up: loads the selected god's picture and the wake-up count on
 * background threads, whose results can come back through the handler and image view exposed by
 * the static accessors. bindPromo fills the promo text, showPromo offers the promo link in a
 * dialog, and share posts ShareInfo only when the network is up.
 */
package com.jm.android.jumeiclock;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.jumeiclock.app.ClockBaseActivity;

import unnamed.ConfirmDialog;
import unnamed.DbFacade;
import unnamed.EventReporter;
import unnamed.GodInfo;
import unnamed.NetworkChecker;
import unnamed.PromoResponse;
import unnamed.ShareInfo;
import unnamed.WakeUpBackClickListener;
import unnamed.WakeUpCountTask;
import unnamed.WakeUpImageLoadTask;
import unnamed.WakeUpOpenImageCallback;
import unnamed.WakeUpRankingClickListener;
import unnamed.WakeUpResultHandler;
import unnamed.WakeUpShareClickListener;
import unnamed.WakeUpShareTask;

/**
 * 起床成功 (成就) 页: 男神起床图, 上报起床次数并显示活动文案; 分享 / 排行榜 / 返回.
 */
public class WakeUpSuccActivity extends ClockBaseActivity {
	private ImageView godImageView;
	private TextView promoView;
	private final Handler handler = new WakeUpResultHandler(this);

	public static ImageView getGodImageView(WakeUpSuccActivity activity) {
		return activity.godImageView;
	}

	public static Handler getHandler(WakeUpSuccActivity activity) {
		return activity.handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wake_up_succ);
		godImageView = (ImageView) findViewById(R.id.wus_god_img);
		promoView = (TextView) findViewById(R.id.wus_promo);
		findViewById(R.id.wus_share).setOnClickListener(new WakeUpShareClickListener(this));
		findViewById(R.id.wus_ranking).setOnClickListener(new WakeUpRankingClickListener(this));
		findViewById(R.id.wus_back).setOnClickListener(new WakeUpBackClickListener(this));
		GodInfo god = DbFacade.getSelectedGod(this);
		// Without a selected god, the image thread is not started and the picture stays as it is
		// in the layout.
		if (god != null) {
			new Thread(new WakeUpImageLoadTask(this, god)).start();
		}
		// The count task runs whether or not a god is selected.
		new Thread(new WakeUpCountTask(this)).start();
		EventReporter.sendEventWithLabel(this, "贴心男神", "成就页PV");
	}

	public void bindPromo(PromoResponse response) {
		promoView.setText(response.inform);
		// An empty or null inform hides the view instead of leaving blank space.
		promoView.setVisibility(TextUtils.isEmpty(response.inform) ? View.GONE : View.VISIBLE);
	}

	/** 活动有链接时弹框, 确定打开链接 */
	public void showPromo(PromoResponse response) {
		// No dialog is shown without a link, or once the activity is finishing.
		if (!TextUtils.isEmpty(response.url) && !isFinishing()) {
			// Cancel has no callback; only confirm opens the link, through
			// WakeUpOpenImageCallback.
			new ConfirmDialog(this, "小美提示", response.inform, "去看看", new WakeUpOpenImageCallback(this, response),
					"取消", null).show();
		}
	}

	public void share(ShareInfo shareInfo) {
		if (NetworkChecker.isNetworkAvailable(this)) {
			new Thread(new WakeUpShareTask(this, shareInfo)).start();
		} else {
			// When offline, no thread is started and the network error is shown instead.
			NetworkChecker.showNetworkError(this);
		}
	}
}
