/*
 * Hosts an in-app authorization web page. Setup configures the WebView, installs
 * OAuthWebViewClient and starts OAuthLoginTask on a new thread, passing the activity itself to
 * both. Those helpers reach back into the activity through the static accessors at the bottom to
 * get the WebView, the handler, the bind target and the token. The public static instance field
 * points at the most recently created activity. The right title-bar view closes the screen, and
 * Umeng analytics is told of each resume and pause.
 */
package com.jm.android.jumeiclock;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import unnamed.OAuthHandler;
import unnamed.OAuthLoginTask;
import unnamed.OAuthWebViewClient;

public class OAuthActivity extends JuMeiBaseActivity{


	/**
	 * Public static endpoint strings; no code in this class reads any of them.
	 */
	public static String weiboApiBaseUrl = "https://api.weibo.com/2/";
	
	public static String qzoneRequestTokenUrl = "http://openapi.qzone.qq.com/oauth/qzoneoauth_request_token" ; 
	public static String qzoneAuthorizeUrl = "http://openapi.qzone.qq.com/oauth/qzoneoauth_authorize";
	public static String qzoneTokenUrl = "http://openapi.qzone.qq.com/oauth/qzoneoauth_token";
	public static String qzoneAuthenticateUrl = "http://openapi.qzone.qq.com/oauth/qzoneoauth_authenticate";
	
	private TextView cancelView;
	
	private WebView webView;
	
	/**
	 * Built during field initialization, so it already exists when helpers fetch it through
	 * getHandler.
	 */
	private Handler handler = new OAuthHandler(this);
	
	private String token;
	
	public static OAuthActivity instance;
	
	private String fromSource;

	private String bindTarget;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so instance already refers to this activity during the
		// base-class setup. A later-created OAuthActivity overwrites it.
		instance = this;
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public int getLayoutId() {
		return 2130903091;
	}
	
	@Override
	public int getTitleResId() {
		return 0;
	}

	@Override
	public void initViews() {
		webView = (WebView)findViewById(R.id.webview);
		cancelView = (TextView) findViewById(R.id.right);
		cancelView.setOnClickListener(this);
		// Either extra is null when the caller omits it; bindTarget is handed out unchanged by
		// getBindTarget.
		fromSource = getIntent().getStringExtra("from");
		bindTarget = getIntent().getStringExtra("bind");
		// A failure while configuring the WebView is only logged, so the page still loads with
		// whatever settings were applied before the exception.
		try {
			webView.clearCache(true);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setSupportZoom(true);
			webView.setHorizontalScrollBarEnabled(false);
			webView.setHorizontalScrollbarOverlay(true);
			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			webView.getSettings().setBuiltInZoomControls(true);//设置支持缩放
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		
		// Nothing in this class hides the progress indicator again.
		showProgress();
		// Installed before the task thread starts, so the client is in place for any page the task
		// loads.
		webView.setWebViewClient(new OAuthWebViewClient(this));
		startAuthRequest();
	}
	
	private void startAuthRequest(){
		// The login task runs on its own thread and receives the activity itself.
		new Thread(new OAuthLoginTask(this)).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onViewClick(int viewId) {
		// Only the right title view is handled; any other id does nothing.
		switch(viewId){
		case R.id.right:
			finish();
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * These static accessors let helpers in another package read and set private state; each one
	 * takes the activity explicitly.
	 */
	public static Handler getHandler(OAuthActivity a) {
		return a.handler;
	}

	public static WebView getWebView(OAuthActivity a) {
		return a.webView;
	}

	public static String getBindTarget(OAuthActivity a) {
		return a.bindTarget;
	}

	/** token 存的是授权页地址 */
	public static String getToken(OAuthActivity a) {
		return a.token;
	}

	public static void setToken(OAuthActivity a, String token) {
		a.token = token;
	}
}
