/*
 * Lets the user edit and send a share post for the platform named in the "data" extra. Platform
 * "1" sends through WeiboShareHelper, and platform "2" sends through ShareQqWeiboTask on a worker
 * thread. Every send passes checkBinding first, which offers a bind dialog when the account is not
 * bound. A finished authorization (onAuthComplete) or a return from the bind screen
 * (onActivityResult) retries the send. onResume chooses the preview image, and the handlers plus
 * the static accessors let helper classes read content, image and preferences and post results
 * back.
 */
package com.jm.android.jumeiclock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import unnamed.AuthStateListener;
import unnamed.BitmapCache;
import unnamed.Logger;
import unnamed.NetworkChecker;
import unnamed.ShareInfo;
import unnamed.ShareGoodsHandler;
import unnamed.ShareGoodsRunnable;
import unnamed.ShareImageHandler;
import unnamed.ShareImageLoadThread;
import unnamed.ShareQqBindCallback;
import unnamed.ShareQqWeiboTask;
import unnamed.ShareRefreshCallback;
import unnamed.ShareWeiboErrorListener;
import unnamed.ShareWeiboRequestListener;
import unnamed.ShareWeiboRequestListenerAlt;
import unnamed.WeiboPrefs;
import unnamed.WeiboShareHelper;

public class ShareGoodsInfoActivity extends JuMeiBaseActivity implements AuthStateListener {
	
	private String shareUrl ="";
	private boolean shareEnabled = true;
	
	@Override
	public int getLayoutId() {
		return 2130903094;
	}
	
	@Override
	public int getTitleResId() {
		return 2131165321;
	}
	
	private TextView titleView;
	private TextView backButton;
	private LinearLayout contentLayout;
	/**
	 * Set to the activity in onCreate; shareWeibo passes it to WeiboPrefs and WeiboShareHelper.
	 */
	private Context context;
	private ShareInfo shareData;
	private TextView sendButton;
	private EditText editText;
	private String sharePlatform;
	private String accessToken;
	private SharedPreferences prefs;
	private ImageView imageView;
	private String shareContent;
	private String imageUrl;
	private String picUrl;
	/**
	 * Exposed to helpers through getHandler; onAuthComplete also uses it to delay the platform "1"
	 * send.
	 */
	private Handler handler = new ShareGoodsHandler(this);
	private String shareText;
	public String tencentDir = "/mnt/sdcard/tencent/";

	@Override
	public void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		backButton = (TextView) findViewById(R.id.title_back);
		contentLayout = (LinearLayout) findViewById(R.id.title_content_layout);
		sendButton = (TextView) findViewById(R.id.share_info_send);
		editText = (EditText) findViewById(R.id.share_info_et);
		
		contentLayout.setVisibility(View.GONE);
		backButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		
		imageView = (ImageView) findViewById(R.id.share_info_iv);
		
		// With no "data" extra, platform, text and picture stay null; checkBinding then returns
		// false and the send button does nothing.
		shareData = (ShareInfo) getIntent().getSerializableExtra("data");
		if (shareData != null) {
			sharePlatform = shareData.getPlatform();
			shareText = shareData.getText();
			picUrl = shareData.getPicUrl();
			if (sharePlatform != null) {
				// Any non-null platform other than "1" gets the second title, but onViewClick only
				// sends for "1" or "2".
				if ("1".equals(sharePlatform)) {
					titleView.setText("新浪微博分享");
				} else {
					titleView.setText("腾讯微博分享");
				}
			}
			if (shareText != null) {
				editText.setText(shareText);
			}
		}
	}

	@Override
	protected void onViewClick(int viewId) {
		switch (viewId) {
		case R.id.title_back:
			finish();
			break;
		case R.id.share_info_send:
			// The text is captured before the binding check so the later retry paths send what the
			// user typed.
			shareContent = editText.getText().toString();
			// For platform "1", sendSinaWeibo checks the binding a second time, so an unbound
			// account shows its dialog only from this first check.
			if (checkBinding()) {
				if (sharePlatform != null) {
					if ("1".equals(sharePlatform)) {
						sendSinaWeibo();
					}else if ("2".equals(sharePlatform)) {
						sendQqWeibo();
					}
				}
			}
			break;
		}
	}
	
	private void shareWeibo(String imageUrl, String shareContent) {
		// When the stored token is empty, no share request is made.
		if (TextUtils.isEmpty(WeiboPrefs.getInstance(context).getString(
				"SINA_ACCESS_TOKEN", ""))) {
		} else {
			// A valid URL and a non-empty invalid one both call shareStatusWithUrl and differ only
			// in their listener. An empty or null imageUrl posts text only through shareStatus.
			if (!TextUtils.isEmpty(imageUrl) && URLUtil.isValidUrl(imageUrl)) {
				WeiboShareHelper.getInstance(context).shareStatusWithUrl(
						shareContent, imageUrl, "", "", new ShareWeiboRequestListener(this));
			} else if (!TextUtils.isEmpty(imageUrl)) {
				WeiboShareHelper.getInstance(context).shareStatusWithUrl(
						shareContent, imageUrl, "", "", new ShareWeiboRequestListenerAlt(this));
			} else {
				WeiboShareHelper.getInstance(context).shareStatus(shareContent,
						"", "", new ShareWeiboErrorListener(this));
			}
		}
	}
	
	private void sendSinaWeibo(){
	    // Without a network only a tip is shown and no progress indicator appears.
	    if (!NetworkChecker.isNetworkAvailable(this)){
	    	NetworkChecker.showNoNetworkTip(this);
	    }
	    else{
	    	if(checkBinding()){
	    		showProgress();
	    		shareWeibo(picUrl, shareContent);
	    	}
	    }
	}
	
	private void sendQqWeibo(){
		if (!NetworkChecker.isNetworkAvailable(this)){
			NetworkChecker.showNoNetworkTip(this);
		} else{
			// The message shows before the worker thread starts. The task reads its data from this
			// activity.
			showProgressMessage("正在分享，请稍候...");
			new Thread(new ShareQqWeiboTask(this)).start();
		}
	}
	
	/**
	 * Returns true only for platform "1" or "2" when that account is bound. An unbound account
	 * gets a confirm dialog whose OK callback differs by platform, and the method returns false. A
	 * null or unknown platform returns false with no dialog.
	 */
	public boolean checkBinding() {
		if (sharePlatform != null) {
			if ("1".equals(sharePlatform)) {
				if (!isSinaWeiboBound(this)) {
					showConfirmDialog(this, "小美提示",
							"请先绑定一个新浪微博",
							"确定", new ShareRefreshCallback(this),
							"取消", null);
					return false; 
				}else {
					return true;
				}
			}else if ("2".equals(sharePlatform)) {
				if (!isQqWeiboBound(this)) {
					showConfirmDialog(this, "小美提示",
							"请先绑定一个腾讯微博",
							"确定", new ShareQqBindCallback(this),
							"取消", null);
					return false;
				}else {
					return true;
				}
			}
		}
		return false;
	
	}

	@Override
	public void onAuthCancel() {
		Logger.getInstance().log("ShareGoodsInfoActivity", "onWeiboDialogCancel");
	}

	@Override
	public void onAuthComplete() {
		// The preferences and Sina token are reloaded here so the fields reflect what was stored
		// after authorization.
		prefs = getSharedPreferences("weibo", Context.MODE_APPEND);
		accessToken = prefs.getString("SINA_ACCESS_TOKEN", "");

		if(sharePlatform!=null){
			if ("1".equals(sharePlatform)) {
				// Platform "1" does not send right away; ShareGoodsRunnable is posted to run one
				// second later.
				handler.postDelayed(new ShareGoodsRunnable(this), 1000);
			} else {
				// Any other platform must pass checkBinding and equal "2" before sending, so an
				// unknown platform sends nothing.
				if (checkBinding() && "2".equals(sharePlatform)) {
					sendQqWeibo();
					Logger.getInstance().log("ShareGoodsInfoActivity", "onWeiboDialogComplete---qqSendWeibo");
				}
			}
		}
	}


	public Handler uiHandler = new ShareImageHandler(this);
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// The log labels this request code as the QQ-weibo bind. Only a RESULT_CANCELED result
		// whose binding check now passes retries the send.
		case 20999:
			Logger.getInstance().log("ShareGoodsInfoActivity", "requestCode == BIND_QQ_WEIBO_REQUESTCODE"); 
			if (resultCode == RESULT_CANCELED && checkBinding() && sharePlatform != null) {
				if ("1".equals(sharePlatform)) {
					sendSinaWeibo();
					Logger.getInstance().log("ShareGoodsInfoActivity", "onActivityResult---sinaSendWeiboInThread");
				}else if ("2".equals(sharePlatform)) {
					sendQqWeibo();
					Logger.getInstance().log("ShareGoodsInfoActivity", "onActivityResult---qqSendWeibo");
				}
			}
			break;
		
			// This code is forwarded to WeiboShareHelper unchanged; all other request codes are
			// ignored.
			case 32973:{
				Logger.getInstance().log("ShareGoodsInfoActivity", "requestCode == 32973,authCallBack!!");
				WeiboShareHelper.getInstance(this).onActivityResult(requestCode, resultCode, data);
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		
		// The preview image comes from the local file unless the platform is "1", then from the
		// bundled icon when iconFlag is above 0, then from downloading picUrl. For example,
		// platform "1" with a localPath and iconFlag 0 falls through to the download.
		if (shareData != null && !TextUtils.isEmpty(shareData.localPath) && !"1".equals(sharePlatform)) {
			imageView.setImageBitmap(BitmapCache.loadFromSdcard(shareData.localPath));
		} else if (shareData != null && shareData.iconFlag > 0) {
			imageView.setImageResource(shareData.iconResId);
		} else if (picUrl != null && !picUrl.equals("")) {
			// Runs on every resume, so each return to the screen starts another download thread.
			new ShareImageLoadThread(this).start();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The token is read again on each start, so the field reflects the current "weibo"
		// preferences.
		prefs = getSharedPreferences("weibo", Context.MODE_APPEND);
		accessToken = prefs.getString("SINA_ACCESS_TOKEN", "");
		
	}

	/** 分享失败、提示的文字，ShareGoodsHandler 显示 */
	public String errorMessage;
	public String tipMessage;

	/**
	 * These static accessors let the handler, task and callback classes read and write private
	 * state; each takes the activity explicitly.
	 */
	public static void setErrorMessage(ShareGoodsInfoActivity a, String message) {
		a.errorMessage = message;
	}

	public static void setTipMessage(ShareGoodsInfoActivity a, String message) {
		a.tipMessage = message;
	}

	public static Handler getHandler(ShareGoodsInfoActivity a) {
		return a.handler;
	}

	public static SharedPreferences getWeiboPreferences(ShareGoodsInfoActivity a) {
		return a.prefs;
	}

	public static void setWeiboPreferences(ShareGoodsInfoActivity a, SharedPreferences prefs) {
		a.prefs = prefs;
	}

	public static ImageView getGoodsImageView(ShareGoodsInfoActivity a) {
		return a.imageView;
	}

	public static String getImageUrl(ShareGoodsInfoActivity a) {
		return a.picUrl;
	}

	public static String getShareContent(ShareGoodsInfoActivity a) {
		return a.shareContent;
	}

	public static ShareInfo getShareInfo(ShareGoodsInfoActivity a) {
		return a.shareData;
	}

	/**
	 * Gives outside callers access to the private network-and-binding-checked platform "1" send.
	 */
	public static void sendSinaWeibo(ShareGoodsInfoActivity a) {
		a.sendSinaWeibo();
	}
}
