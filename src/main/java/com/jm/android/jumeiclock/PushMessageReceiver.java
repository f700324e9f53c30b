/*
 * Handles push broadcasts in two stages. For each broadcast, handlePushContent parses the
 * byte-array extra "content" as JSON. If that JSON has a response_params object, the appid,
 * user_id and channel_id are saved through DeviceTokenCallback, and a DeviceTokenUploader starts
 * when all three are non-empty and the user id is not yet bound. onReceive then acts only on
 * notification clicks. A link in the app's own scheme is routed through DeepLink; any other link,
 * or an empty one, opens GodWakeYouUpActivity.
 */
package com.jm.android.jumeiclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.jm.android.jumeiclock.alarm.GodWakeYouUpActivity;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeepLink;
import unnamed.DeviceTokenCallback;
import unnamed.DeviceTokenUploader;
import unnamed.EventReporter;
import unnamed.PageRoute;
import unnamed.PushBindInfo;
import unnamed.ToastUtil;

public class PushMessageReceiver extends BroadcastReceiver {

	private void handlePushContent(Context context, Intent intent) {
		// Becomes true only after saveBindInfo returns. Any exception during parsing or saving is
		// swallowed and leaves it false.
		boolean bindInfoSaved = false;
		PushBindInfo bindInfo = new PushBindInfo();
		if (intent != null) {
			try {
				if (intent.getByteArrayExtra("content") == null) {
					return;
				}
				// The bytes are decoded with the platform default charset.
				String content = new String(intent.getByteArrayExtra("content"));
				if (!TextUtils.isEmpty(content)) {
					JSONObject jsonObject = null;
					// Malformed JSON is only logged; jsonObject stays null and nothing is saved.
					try {
						jsonObject = new JSONObject(content);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (jsonObject != null) {
						JSONObject jsonResponseParams = jsonObject.optJSONObject("response_params");
						if (jsonResponseParams != null) {
							// optString returns an empty string for a missing key, so an absent
							// field is stored as empty and later blocks the upload.
							bindInfo.appId = jsonResponseParams.optString("appid");
							bindInfo.userId = jsonResponseParams.optString("user_id");
							bindInfo.channelId = jsonResponseParams.optString("channel_id");
							DeviceTokenCallback callback = DeviceTokenCallback.getInstance(context);
							callback.saveBindInfo(bindInfo);
							bindInfoSaved = true;
						}
					}
				}
			} catch (Exception e) {
			}
			if (bindInfoSaved) {
				DeviceTokenCallback callback = DeviceTokenCallback.getInstance(context);
				// All three ids must be non-empty and the user id unbound. For example, a payload
				// with appid and user_id but no channel_id is saved yet never uploaded.
				if ((!TextUtils.isEmpty(bindInfo.appId)) && (!TextUtils.isEmpty(bindInfo.userId)) && (!TextUtils.isEmpty(bindInfo.channelId)) && 
					(!callback.isBound(bindInfo.userId))) {
					new DeviceTokenUploader(bindInfo, context, callback).start();
				}
			}
		}
	}
 	
 	private void launchWakeUpActivity(Context context, Intent intent) {
		Intent wakeUpActivity = new Intent();
		// NEW_TASK is required because the receiver's Context is not an Activity.
		wakeUpActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		wakeUpActivity.setClass(context, GodWakeYouUpActivity.class);
		context.startActivity(wakeUpActivity);
 	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		handlePushContent(context, intent);
		// Broadcasts with any other action stop after the bind-info step.
		if (intent.getAction().equals("com.baidu.android.pushservice.action.notification.CLICK")) {
			String pushUrl = intent.getStringExtra("jumeipushkey");
			Log.i("MWP-push", "ACTION_RECEIVER_NOTIFICATION_CLICK" + "pushUrl= " + pushUrl);
			if (!TextUtils.isEmpty(pushUrl)) {
				if (DeepLink.isJmClockScheme(pushUrl)) {
					PageRoute pageRoute = DeepLink.parseLink(pushUrl);
					// A null route means the link could not be parsed. The user gets a long toast,
					// and unlike the other paths no entry event is reported.
					if (pageRoute == null) {
						ToastUtil.makeText(context, "此链接无效或当前版本较低，请访问dl.alarmapp.example下载最新版本！", Toast.LENGTH_LONG).show();
					} else {
						EventReporter.sendEventWithLabel(context, "进入路径", "点击push进入客户端");
						// The NEW_TASK flag is set both on the route and in the dispatch call,
						// because the start comes from a receiver context.
						pageRoute.priority = Intent.FLAG_ACTIVITY_NEW_TASK;
						DeepLink.dispatchLink(context, pageRoute, "", true, Intent.FLAG_ACTIVITY_NEW_TASK);
					}
				} else {
					EventReporter.sendEventWithLabel(context, "进入路径", "点击push进入客户端");
					launchWakeUpActivity(context, intent);
				}
			} else {
				EventReporter.sendEventWithLabel(context, "进入路径", "点击push进入客户端");
				launchWakeUpActivity(context, intent);
			}
		}
	}
}
