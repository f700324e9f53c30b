/*
 * A process-wide singleton that implements WeiboAuthListener. authorize creates an SsoHandler and
 * records the caller's listener. The host activity must forward onActivityResult here so the SDK
 * can finish and call onComplete or onCancel. onComplete writes the token to the "weibo"
 * preferences, and each share call reads it back to build a fresh StatusesAPI.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.net.RequestListener;
import com.weibo.sdk.android.sso.SsoHandler;

/**
 * 新浪微博：授权（SSO，结果以 requestCode 32973 回到 onActivityResult）后把 token 存为 "weibo" 的
 * SINA_ACCESS_TOKEN，并用它发微博。
 */
public class WeiboShareHelper implements WeiboAuthListener {
	public static final String APP_KEY = "YOUR_SINA_APP_KEY";
	public static final String REDIRECT_URL = "sinatest://OAuthActivity";
	private static WeiboShareHelper instance;
	private Context context;
	private SsoHandler ssoHandler;
	private AuthStateListener authListener;

	public static synchronized WeiboShareHelper getInstance(Context context) {
		if (instance == null) {
			instance = new WeiboShareHelper();
		}
		// Stores the application context and replaces it on every call, so token storage does not
		// depend on an activity.
		instance.context = context.getApplicationContext();
		return instance;
	}

	public void authorize(Activity activity, AuthStateListener listener) {
		// Each call replaces the previous listener and SsoHandler, so only the latest request gets
		// callbacks.
		authListener = listener;
		ssoHandler = new SsoHandler(activity, Weibo.getInstance(APP_KEY, REDIRECT_URL));
		ssoHandler.authorize(this);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Before any authorize call there is no handler, so results are ignored.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onComplete(Bundle values) {
		context.getSharedPreferences("weibo", Context.MODE_PRIVATE).edit()
				.putString("SINA_ACCESS_TOKEN", values.getString("access_token")).commit();
		if (authListener != null) {
			authListener.onAuthComplete();
		}
	}

	@Override
	public void onCancel() {
		if (authListener != null) {
			authListener.onAuthCancel();
		}
	}

	public void shareStatus(String text, String lat, String lon, RequestListener listener) {
		statuses().update(text, lat, lon, listener);
	}

	public void shareStatusWithUrl(String text, String imageUrl, String lat, String lon,
			RequestListener listener) {
		statuses().uploadUrlText(text, imageUrl, lat, lon, listener);
	}

	private StatusesAPI statuses() {
		String token = context.getSharedPreferences("weibo", Context.MODE_PRIVATE)
				.getString("SINA_ACCESS_TOKEN", "");
		// A missing token becomes an empty string, and the expiry argument is passed empty.
		return new StatusesAPI(new Oauth2AccessToken(token, ""));
	}
}
