/*
 * Wake-up home screen showing several pieces: a greeting built from the next alarm and the
 * selected god, that god's avatar, up to three cached avatars in a bottom banner, and an ad
 * banner. onCreate wires the action-bar buttons, builds the banner, starts background threads for
 * the ad and list data, and schedules a popup task. Results come back through a
 * GodWakeUpMessageHandler holding this activity. onResume rereads the selected god from DbFacade
 * each time, so choices made on other screens refresh the greeting and avatar. Back handling
 * shares JuMeiApplication's popup flags and prompts only when this is the last activity.
 */
package com.jm.android.jumeiclock.alarm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jumeiclock.JuMeiApplication;
import com.jm.android.jumeiclock.R;
import com.jm.android.jumeiclock.app.ClockBaseActivity;
import com.jm.android.jumeiclock.app.JuMeiHlpActivity;
import com.jm.android.jumeiclock.widget.AdsLinearLayout;
import com.jm.android.jumeiclock.widget.RoundIconImgV;

import java.util.ArrayList;
import java.util.Calendar;

import unnamed.AlarmHelper;
import unnamed.AppInstallUtils;
import unnamed.DbFacade;
import unnamed.DeviceSetup;
import unnamed.EventReporter;
import unnamed.GodInfo;
import unnamed.GodWakeUpAdTask;
import unnamed.GodWakeUpClickListener;
import unnamed.GodWakeUpImageTask;
import unnamed.GodWakeUpListTask;
import unnamed.GodWakeUpMessageHandler;
import unnamed.GodWakeUpPopupTask;
import unnamed.GodWakeUpShareTask;
import unnamed.NetworkChecker;
import unnamed.ShareInfo;
import unnamed.TimeHelper;
import unnamed.ToastUtil;
import unnamed.WakeAvatarListTask;

public class GodWakeYouUpActivity extends ClockBaseActivity implements View.OnClickListener {
	private AdsLinearLayout adsLayout;
	/**
	 * Refreshed in onResume and null when no god is selected; exposed through getSelectedGod.
	 */
	private GodInfo selectedGod = null;
	private TextView greetingView;
	private ImageView avatarView;
	/**
	 * The three slots stay null until addBottomBanner fills them; loadAvatars then writes image
	 * URLs into them.
	 */
	private RoundIconImgV avatarIcons[] = new RoundIconImgV[3];
	private View bottomBanner;
	private Handler handler = new GodWakeUpMessageHandler(this);
	private boolean exitPrompted = false;
	private long lastBackTime = 0;

	public static AdsLinearLayout getAdsLayout(GodWakeYouUpActivity activity) {
		return activity.adsLayout;
	}

	public static ImageView getAvatarView(GodWakeYouUpActivity activity) {
		return activity.avatarView;
	}

	public static void loadAvatars(GodWakeYouUpActivity activity) {
		activity.loadAvatars();
	}

	public static void sendWakeData(GodWakeYouUpActivity activity) {
		activity.sendWakeData();
	}

	public static void openRankingPage(GodWakeYouUpActivity activity) {
		activity.openRankingPage();
	}

	public static Handler getHandler(GodWakeYouUpActivity activity) {
		return activity.handler;
	}

	public static GodInfo getSelectedGod(GodWakeYouUpActivity activity) {
		return activity.selectedGod;
	}

	/**
	 * Labels the next alarm's day relative to today and takes the first match in this order: today
	 * (only if its time is still ahead), tomorrow, the day after, then 3 to 6 days ahead.
	 */
	private String buildWakeMessage(GodInfo god) {
		int WEEKDAY = 0;
		Alarm alarm = AlarmHelper.getNextAlarm(getContentResolver());
		String content = "";
		if (alarm == null) {
			content += "想不想听见我的声音呢？\n快去设置闹钟吧~";
			return content;
		}
		// Maps Calendar's Sunday-first constants to a Monday-first index from 0 to 6, which is the
		// order used to read days.
		switch (TimeHelper.getDayOfWeek()) {
		case Calendar.MONDAY:
			WEEKDAY = 0;
			break;
		case Calendar.TUESDAY:
			WEEKDAY = 1;
			break;
		case Calendar.WEDNESDAY:
			WEEKDAY = 2;
			break;
		case Calendar.THURSDAY:
			WEEKDAY = 3;
			break;
		case Calendar.FRIDAY:
			WEEKDAY = 4;
			break;
		case Calendar.SATURDAY:
			WEEKDAY = 5;
			break;
		case Calendar.SUNDAY:
			WEEKDAY = 6;
			break;
		}
		int[] days = alarm.daysOfWeek.getDayFlags();
		String dayStr = "";
		if (days[WEEKDAY] == 1) {
			int hour = alarm.hour;
			int minute = alarm.minutes;
			int todayHour = TimeHelper.getHour();
			int todayMin = TimeHelper.getMinute();
			// Today counts only for a later hour, or the same hour with a later minute. For
			// example, a 07:30 alarm checked at 07:30 fails both tests and moves on to tomorrow.
			if (hour > todayHour) {
				dayStr = "今天";
			} else if (hour == todayHour && minute > todayMin) {
				dayStr = "今天";
			}
		}
		// 如果不是今天则判断是否是明天
		if (!"今天".equals(dayStr)) {
			// Indices wrap modulo 7: Saturday (5) plus 2 gives 0, Monday, so a Monday-only alarm
			// seen on Saturday reads 后天.
			if (days[(WEEKDAY + 1) % 7] == 1) {
				dayStr = "明天";
			}
		}
		// 如果不是今天明天则判断是否是后天
		if (!"今天".equals(dayStr) && !"明天".equals(dayStr)) {
			if (days[(WEEKDAY + 2) % 7] == 1) {
				dayStr = "后天";
			}
		}
		// 如果不是今天明天后天则判断其他天数
		if (!"今天".equals(dayStr) && !"明天".equals(dayStr) && !"后天".equals(dayStr)) {
			// Starts at 3 because offsets 1 and 2 were handled above; e.g. Monday (0) with only
			// Friday (4) set yields 4天后.
			for (int i = 3; i < 7; i++) {
				if (days[(WEEKDAY + i) % 7] == 1) {
					dayStr = i + "天后";
					break;
				}
			}
		}

		// Hour and minute go through TimeHelper.formatTwoDigits and are joined with a full-width
		// colon; the god's name goes on the second line.
		content += dayStr + "  " + TimeHelper.formatTwoDigits(alarm.hour) + "：" + TimeHelper.formatTwoDigits(alarm.minutes) + "  \n";
		content += god.name + " 叫你起床";
		return content;
	}

	private void onSelectGodClicked(Activity activity) {
		GodInfo god = DbFacade.getSelectedGod(activity);
		if (god != null) {
			showGodDetail(god.buildShareInfo());
		} else {
			ToastUtil.makeText(activity, "当前未选择男神", Toast.LENGTH_SHORT).show();
		}
	}

	private void loadAvatar(RoundIconImgV icon, String url) {
		icon.setUrl(url);
	}

	private void addBottomBanner() {
		// Inflated with a null root, so the XML root's layout parameters are not applied; the
		// RelativeLayout params built below position the banner instead.
		bottomBanner = getLayoutInflater().inflate(R.layout.view_god_banner, null);
		bottomBanner.setClickable(true);
		avatarIcons[0] = (RoundIconImgV) bottomBanner.findViewById(R.id.view_god_1);
		avatarIcons[1] = (RoundIconImgV) bottomBanner.findViewById(R.id.view_god_2);
		avatarIcons[2] = (RoundIconImgV) bottomBanner.findViewById(R.id.view_god_3);
		// A single listener handles clicks anywhere on the banner; the three icons get no listener
		// of their own.
		bottomBanner.setOnClickListener(new GodWakeUpClickListener(this));
		RelativeLayout mainLay = (RelativeLayout) findViewById(R.id.gwp_layout_bottom);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// 74 is scaled by DeviceSetup.scaleFactor, e.g. 111 px at a factor of 1.5.
		lp.bottomMargin = (int) (74 * DeviceSetup.scaleFactor);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		mainLay.addView(bottomBanner, lp);
	}

	private void startLoadGodTask() {
		if (!NetworkChecker.isNetworkAvailable(this)) {
			NetworkChecker.showNetworkError(this);
		}
		Thread task = new Thread(new GodWakeUpAdTask(this));
		task.start();
	}

	private void openAlarmList() {
		EventReporter.sendEventWithLabel(this, "贴心男神", "闹钟首页-设置点击量");
		startActivity(new Intent(this, AlarmListActivity.class));
	}

	private void openRankingPage() {
		EventReporter.sendEventWithLabel(this, "贴心男神", "闹钟首页-人气排行榜点击量");
		Intent intent = new Intent(this, GodRankingActivity.class);
		// REORDER_TO_FRONT brings a ranking activity already in this task forward instead of
		// stacking a second one.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
	}

	private void startLoadWakeTask() {
		if (!NetworkChecker.isNetworkAvailable(this)) {
			NetworkChecker.showNetworkError(this);
		}
		Thread task = new Thread(new GodWakeUpListTask(this));
		task.start();
	}

	/**
	 * 向handler发送数据库中内容
	 */
	private void sendWakeData() {
		Message msg = new Message();
		ArrayList list = DbFacade.queryAllGods(this);
		if (list != null && !list.isEmpty()) {
			// Code 8 carries a non-empty list in obj; code 9 stands for a null or empty query and
			// leaves obj null.
			msg.what = 8;
			msg.obj = list;
		} else {
			msg.what = 9;

		}
		handler.sendMessage(msg);
	}

	/**
	 * 加载数据库中缓存的前三位贴心男神的头像
	 */
	private void loadAvatars() {
		// Reads at most three gods, and the loop also stops at three, matching the avatarIcons
		// slots.
		ArrayList list = DbFacade.queryGodsLimited(this, 3);
		if (list != null) {
			Bitmap bmp[] = new Bitmap[3];
			for (int i = 0; i < list.size() && i < bmp.length; i++) {
				String imgUrl;
				// Prefers the round image when it is a valid URL; otherwise it falls back to the
				// plain image URL without checking it.
				if (URLUtil.isValidUrl(((GodInfo) list.get(i)).godRoundImage)) {
					imgUrl = ((GodInfo) list.get(i)).godRoundImage;
				} else {
					imgUrl = ((GodInfo) list.get(i)).godImage;
				}
				loadAvatar(avatarIcons[i], imgUrl);
			}
		}
	}

	/**
	 * 处理按下“返回键”事件方法
	 */
	private void handleBackPress() {
		// exitPrompted is never reset, so after the first call every press finishes. On the first
		// call only the last activity prompts; any other activity finishes at once.
		if (!exitPrompted) {
			exitPrompted = true;
			// exitPopupShown allows the popup once per session. It appears only if the package is
			// absent and DeviceSetup.isFlagSet is true.
			if (!JuMeiApplication.exitPopupShown && JuMeiApplication.isLastActivity(this)) {

				if (AppInstallUtils.isPackageInstalled(this, "com.jm.android.jumei") || !DeviceSetup.isFlagSet(this)) {
					ToastUtil.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
				} else {
					showMessage("退出闹钟页面时的安装示例App弹窗");
				}
				JuMeiApplication.exitPopupShown = true;
			} else if (JuMeiApplication.isLastActivity(this)) {
				ToastUtil.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
			} else {
				finish();
			}
		} else {
			finish();
		}
	}

	public void showGodDetail(ShareInfo shareInfo) {
		// A null shareInfo also takes the network-error branch.
		if (NetworkChecker.isNetworkAvailable(this) && shareInfo != null) {
			new Thread(new GodWakeUpShareTask(this, shareInfo)).start();
		} else {
			NetworkChecker.showNetworkError(this);
		}
	}

	public void showMessage(String message) {
		showPopup(message);
	}

	public void showWakeList(ArrayList list) {
		if (list != null && !list.isEmpty()) {
			new Thread(new WakeAvatarListTask(this, list)).start();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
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
		case R.id.gwpActibar_alarm_img:
			openAlarmList();
			break;
		case R.id.gwpActibar_god_img:
			onSelectGodClicked(this);
			break;
		case R.id.gwpActibar_terms_img:
			Intent intent = new Intent(this, JuMeiHlpActivity.class);
			intent.putExtra("label", "mobile_app_user_terms");
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_god_wake_up);
		JuMeiApplication.appContext = this.getApplicationContext();
		greetingView = (TextView) findViewById(R.id.gwp_textview_greeting);
		// Text size is min(density, 2) times 10 in sp, e.g. 20 at density 3 and 15 at density 1.5.
		greetingView.setTextSize((DeviceSetup.displayMetrics.density > 2 ? 2
				: DeviceSetup.displayMetrics.density) * 10);
		avatarView = (ImageView) findViewById(R.id.gwp_imgv_avatar);
		findViewById(R.id.gwpActibar_alarm_img).setOnClickListener(this);
		findViewById(R.id.gwpActibar_god_img).setOnClickListener(this);
		findViewById(R.id.gdpActibar_back_img).setOnClickListener(this);
		findViewById(R.id.gwpActibar_terms_img).setOnClickListener(this);
		// banner广告
		adsLayout = (AdsLinearLayout) findViewById(R.id.gwp_layout_gwpAdsBanner);
		// Must run before loadAvatars, which writes into the icons created here.
		addBottomBanner();
		startLoadGodTask();
		loadAvatars();
		startLoadWakeTask();
		// GodWakeUpPopupTask runs one second after creation on the handler.
		handler.postDelayed(new GodWakeUpPopupTask(this), 1000);
	}

	@Override
	protected void onDestroy() {
		// Reset only when this is the last activity, so a new session shows each popup again.
		if (JuMeiApplication.isLastActivity(this)) {
			JuMeiApplication.startPopupShown = false;
			JuMeiApplication.exitPopupShown = false;
			JuMeiApplication.adPopupShown = false;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press since the last touch prompts only when this is the last activity;
		// otherwise it goes to the default back handling. A second press with no touch in between
		// also goes straight to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && lastBackTime == 0) {
			lastBackTime = System.currentTimeMillis();
			if (!JuMeiApplication.exitPopupShown && JuMeiApplication.isLastActivity(this)) {
				if (AppInstallUtils.isPackageInstalled(this, "com.jm.android.jumei") || !DeviceSetup.isFlagSet(this)) {
					ToastUtil.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
				} else {
					showMessage("退出闹钟页面时的安装示例App弹窗");
				}
				JuMeiApplication.exitPopupShown = true;
			} else if (JuMeiApplication.isLastActivity(this)) {
				ToastUtil.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
			} else {
				return super.onKeyDown(keyCode, event);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reread on every resume. When nothing is selected, the greeting and avatar keep their
		// previous content.
		selectedGod = DbFacade.getGodById(this, DbFacade.getSelectedGodIdOnly(this));
		if (selectedGod != null) {
			greetingView.setText(buildWakeMessage(selectedGod));
			// Clears the old avatar before GodWakeUpImageTask loads the new one on its own thread.
			avatarView.setImageBitmap(null);
			new Thread(new GodWakeUpImageTask(this)).start();
		}
		EventReporter.sendEventWithLabel(this, "贴心男神", "闹钟首页PV");
	}
}
