package com.jm.android.jumeiclock;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import unnamed.OAuthV2Handler;
import unnamed.OAuthV2InitTask;
import unnamed.OAuthV2WebViewClient;

public class OAuthV2Activity extends JuMeiBaseActivity{


	/**
	 * Public static endpoint strings; none of them is read within this class.
	 */
	public static String weiboApiBaseUrl = "https://api.weibo.com/2/";
	
	public static String qzoneRequestTokenUrl = "http://openapi.qzone.qq.com/oauth/qzoneoauth_request_token" ; 
	public static String qzoneAuthorizeUrl = "http://openapi.qzone.qq.com/oauth/qzoneoauth_authorize";
	public static String qzoneTokenUrl = "http://openapi.qzone.qq.com/oauth/qzoneoauth_token";
	public static String qzoneAuthenticateUrl = "http://openapi.qzone.qq.com/oauth/qzoneoauth_authenticate";
	
	private TextView cancelView;
	
	private WebView webView;
	
	/**
	 * Created as a field initializer, so getHandler can return it to helpers at any point after
	 * construction.
	 */
	private Handler handler = new OAuthV2Handler(this);
	
	private String token;
	
	public static OAuthV2Activity instance;
	
	private String fromSource;

	private String bindTarget;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set ahead of super.onCreate so the static reference is valid during base-class setup.
		// Each new OAuthV2Activity replaces it.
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
		// The "from" and "bind" extras stay null when the launching intent lacks them.
		fromSource = getIntent().getStringExtra("from");
		bindTarget = getIntent().getStringExtra("bind");
		// RuntimeExceptions from the WebView settings are printed and ignored, leaving the
		// settings applied up to that point.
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
		
		// OAuthV2WebViewClient is set before the init task starts, so every page the task opens is
		// handled by it.
		showProgress();
		webView.setWebViewClient(new OAuthV2WebViewClient(this));
		startAuthRequest();
	}
	
	private void startAuthRequest(){
		// The init task runs off the main thread and gets the activity as its only argument.
		new Thread(new OAuthV2InitTask(this)).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onViewClick(int viewId) {
		// Only R.id.right is handled, and it finishes the activity; other ids are ignored.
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
	 * Static accessors give helper classes in another package access to private fields; each takes
	 * the target activity as a parameter.
	 */
	public static Handler getHandler(OAuthV2Activity a) {
		return a.handler;
	}

	public static WebView getWebView(OAuthV2Activity a) {
		return a.webView;
	}

	public static String getBindTarget(OAuthV2Activity a) {
		return a.bindTarget;
	}

	/** token 存的是授权页地址 */
	public static String getToken(OAuthV2Activity a) {
		return a.token;
	}

	public static void setToken(OAuthV2Activity a, String token) {
		a.token = token;
	}
}
