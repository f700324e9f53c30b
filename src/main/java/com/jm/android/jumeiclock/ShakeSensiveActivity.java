/*
 * Shows a bundled asset page in a custom WebView and feeds it accelerometer readings. The activity
 * registers as the accelerometer listener in onResume and unregisters in onPause, so readings
 * arrive only while it is in the foreground. While shakeEnabled is true, each reading is pushed to
 * the page's receiveXYZ function. A reading above 14 on any axis also vibrates the device and
 * calls the page's shake function.
 */
package com.jm.android.jumeiclock;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.jumeiclock.widget.JuMeiCustomWebView;

public class ShakeSensiveActivity extends JuMeiBaseActivity implements SensorEventListener {

	protected SensorManager sensorManager;
	
	protected Vibrator vibrator;
	protected JuMeiCustomWebView webView;
	protected LinearLayout layout;
	protected TextView subtitleView;
	/**
	 * Each reading replaces this reference with the event's own values array; nothing is copied
	 * into it.
	 */
	protected float[] sensorValues = {0,0,0};
	protected boolean shakeEnabled = false;
	
	public static String shakeAssetUrl = "file:///android_asset/take_a_shake.xml";
	
	public static String mobileSiteUrl = "http://m.shop.example";
	public static String testSiteUrl = "http://m.shopdev.example/";

	public TextView titleView;




	@Override
	public void initViews() {
		webView = (JuMeiCustomWebView) findViewById(R.id.webview);
		webView.loadUrl(shakeAssetUrl);
	}

	@Override
	public int getLayoutId() {
		return 2130903040;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both services are obtained here, before onResume first registers the listener and before
		// any reading can use the vibrator.
		sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
		vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
	}

	@Override
	protected void onViewClick(int viewId) {
		switch (viewId) {
		case R.id.right:
			closeActivity();
			break;
		}
	}
	private void closeActivity(){
		finish();
	}
	
	
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (shakeEnabled) {
			sensorValues = event.values;
			// Each axis is passed as a quoted string, e.g.
			// javascript:receiveXYZ('0.5','9.8','0.1').
			String jsCallParam = "javascript:receiveXYZ('"+sensorValues[0]+"','"+sensorValues[1]+"','"+sensorValues[2]+"')";
			webView.callJavaScript(jsCallParam);
			// The threshold is checked on each axis separately. For example, (2, 15, 9.8) triggers
			// because the absolute value 15 is above 14, while (10, 10, 10) does not.
			if (Math.abs(sensorValues[0]) > 14 || Math.abs(sensorValues[1]) > 14 ||  Math.abs(sensorValues[2])> 14) {	
				long[] pattern = {50, 300, 50, 300, 300, 300, 50, 300}; // 停止 开启 停止 开启
				// The pattern alternates wait and vibrate durations in milliseconds, starting with
				// a wait; a repeat index of -1 plays it once.
				vibrator.vibrate(pattern, -1); // 震动
				webView.callJavaScript("javascript:shake()");
			}

		}

		
	}

	@Override
	protected void onResume() {
		super.onResume();
		sensorManager.registerListener(this, 
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), 
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Unregistering here pairs with the registration in onResume, so no readings are delivered
		// while paused.
		sensorManager.unregisterListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
