/*
 * Shows a list of god entries in a ListView under an ad-banner header, filled by background
 * threads that report back through a GodRankingMessageHandler holding this activity. onCreate
 * builds the header, starts the top-ad thread behind a loading indicator and schedules a popup
 * task one second later. showRankingList installs the adapter and then starts the bottom-ad
 * thread. Back handling shares JuMeiApplication's popup flags with the wake-up screen.
 */
package com.jm.android.jumeiclock.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.jm.android.jumeiclock.JuMeiApplication;
import com.jm.android.jumeiclock.R;
import com.jm.android.jumeiclock.app.ClockBaseActivity;
import com.jm.android.jumeiclock.widget.AdsLinearLayout;

import java.util.ArrayList;

import unnamed.AudioPlayer;
import unnamed.AppInstallUtils;
import unnamed.DbFacade;
import unnamed.DeviceSetup;
import unnamed.EventReporter;
import unnamed.GodRankingBottomAdTask;
import unnamed.GodRankingListLoadTask;
import unnamed.GodRankingListTask;
import unnamed.GodRankingMessageHandler;
import unnamed.GodRankingPopupTask;
import unnamed.GodRankingTopAdTask;
import unnamed.Logger;
import unnamed.NetworkChecker;
import unnamed.RingListAdapter;
import unnamed.ToastUtil;

public class GodRankingActivity extends ClockBaseActivity implements View.OnClickListener {
	private ListView listView;
	private RingListAdapter adapter = null;
	private AdsLinearLayout adsLayout;
	private Handler handler = new GodRankingMessageHandler(this);
	/**
	 * Zero means no back press is pending. onKeyDown sets it on a prompting back press and
	 * dispatchTouchEvent clears it on touch-down. Only its zero or non-zero state is ever read.
	 */
	private long lastBackTime = 0;
	/**
	 * Set by the first prompting handleBackPress call and never cleared, so every later call
	 * finishes the activity.
	 */
	private boolean exitPrompted = false;

	/**
	 * These static accessors let code that holds an instance reach this activity's private members
	 * and methods.
	 */
	public static void hideLoading(GodRankingActivity activity) {
		activity.hideLoading();
	}

	public static AdsLinearLayout getAdsLayout(GodRankingActivity activity) {
		return activity.adsLayout;
	}

	public static RingListAdapter getAdapter(GodRankingActivity activity) {
		return activity.adapter;
	}

	public static void sendRankingData(GodRankingActivity activity) {
		activity.sendRankingData();
	}

	public static Handler getHandler(GodRankingActivity activity) {
		return activity.handler;
	}

	public static void startSecondLoadTask(GodRankingActivity activity) {
		activity.startSecondLoadTask();
	}

	public static void startLoadTask(GodRankingActivity activity) {
		activity.startLoadTask();
	}

	/**
	 * 向handler发送数据库中内容
	 */
	private void sendRankingData() {
		// Code 3 carries a non-empty list in obj; code 4 stands for a null or empty query and
		// leaves obj null.
		Message msg = new Message();
		ArrayList list = DbFacade.queryAllGods(this);
		if (list != null && !list.isEmpty()) {
			msg.what = 3;
			msg.obj = list;
		} else {
			msg.what = 4;

		}
		handler.sendMessage(msg);
	}

	/**
	 * 处理按下“返回键”事件方法
	 */
	private void handleBackPress() {
		// Finishes at once if the prompt was already given, or if the intent carries neither
		// flag_from_gdp nor flag_from_stp; otherwise the first call only warns.
		if (exitPrompted
				|| !(getIntent().getBooleanExtra("flag_from_gdp", false) || getIntent().getBooleanExtra(
						"flag_from_stp", false))) {
			finish();
		} else {
			exitPrompted = true;
			if (!JuMeiApplication.exitPopupShown) {

				// exitPopupShown limits the popup to once per session across screens. The popup
				// appears only if the package is absent and DeviceSetup.isFlagSet is true;
				// otherwise the press-again toast is shown.
				if (AppInstallUtils.isPackageInstalled(this, "com.jm.android.jumei") || !DeviceSetup.isFlagSet(this)) {
					ToastUtil.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
				} else {
					showMessage("退出闹钟页面时的安装示例App弹窗");
				}
				JuMeiApplication.exitPopupShown = true;
			} else {
				ToastUtil.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void startLoadTask() {
		// The check only shows an error; the thread starts either way.
		if (!NetworkChecker.isNetworkAvailable(this)) {
			NetworkChecker.showNetworkError(this);
		}
		Thread task = new Thread(new GodRankingListLoadTask(this));
		task.start();
	}

	private void startSecondLoadTask() {
		if (!NetworkChecker.isNetworkAvailable(this)) {
			NetworkChecker.showNetworkError(this);
		}
		Thread task = new Thread(new GodRankingBottomAdTask(this));
		task.start();
	}

	/**
	 * 初始化页面中内容
	 */
	private void initLoading() {
		if (!NetworkChecker.isNetworkAvailable(this)) {
			NetworkChecker.showNetworkError(this);
		}
		// The loading indicator is shown before the thread starts. hideLoading is exposed so other
		// code can end it. The top ad loads first, then the list (startLoadTask), then the bottom ad.
		showLoading();
		Thread task = new Thread(new GodRankingTopAdTask(this));
		task.start();
	}

	public void showMessage(String message) {
		showPopup(message);
	}

	public void showRankingList(ArrayList list) {
		if (list != null && !list.isEmpty()) {
			// Each non-empty call replaces the adapter, and this adapter is what getAdapter
			// returns.
			adapter = new RingListAdapter(this, list);

			listView.setAdapter(adapter);
			adapter.setDefaultImage(R.drawable.default_image);
			// 底部广告放在列表的最后一行，所以等列表有了 adapter 再加载
			startSecondLoadTask();
		} else {
			ToastUtil.makeText(this, "未找到男神数据，请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}

	public void downloadAvatars(ArrayList list) {
		if (list != null && !list.isEmpty()) {
			Thread task = new Thread(new GodRankingListTask(this, list));
			task.start();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// A touch between two back presses cancels the pending exit, so the next back press
			// prompts again.
			lastBackTime = 0;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gdpActibar_back_img:
			handleBackPress();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_god_ranking);
		Logger.getInstance().log("MWP", "GodRankingActivity onCreate,taskid=" + getTaskId());
		JuMeiApplication.appContext = this.getApplicationContext();
		listView = (ListView) findViewById(R.id.gdpListView);
		findViewById(R.id.gdpActibar_back_img).setOnClickListener(this);
		// banner广告
		adsLayout = new AdsLinearLayout(this);
		// 5 times the density gives 5 dp, e.g. 10 px at density 2.
		adsLayout.setPadding(0, 0, 0, (int) (5 * getDisplayMetrics().density));
		// Added before any adapter is set, which older Android versions require for header views.
		listView.addHeaderView(adsLayout);
		initLoading();
		findViewById(R.id.gdpActibar_action_img).setOnClickListener(this);
		handler.postDelayed(new GodRankingPopupTask(this), 1000);
	}

	@Override
	protected void onDestroy() {
		// The flags are reset only when JuMeiApplication.isLastActivity is true, so a new session
		// shows each popup again.
		DbFacade.closeDb(this);
		if (JuMeiApplication.isLastActivity(this)) {
			JuMeiApplication.startPopupShown = false;
			JuMeiApplication.exitPopupShown = false;
			JuMeiApplication.adPopupShown = false;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Prompts only for flagged intents with no back press pending. A second press with no
		// touch in between falls through to the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& (getIntent().getBooleanExtra("flag_from_gdp", false) || getIntent().getBooleanExtra(
						"flag_from_stp", false)) && lastBackTime == 0) {
			lastBackTime = System.currentTimeMillis();
			if (!JuMeiApplication.exitPopupShown) {
				if (AppInstallUtils.isPackageInstalled(this, "com.jm.android.jumei") || !DeviceSetup.isFlagSet(this)) {
					ToastUtil.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
				} else {
					showMessage("退出闹钟页面时的安装示例App弹窗");
				}
				JuMeiApplication.exitPopupShown = true;
			} else {
				ToastUtil.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// Stops sound from the shared AudioPlayer when the screen leaves the foreground.
		AudioPlayer.getInstance(this).pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventReporter.sendEventWithLabel(this, "贴心男神", "选择男神页面PV");
	}
}
