/*
 * Checks ShakeSensiveActivity's link from accelerometer readings to its web page and vibrator. The
 * activity is moved through its lifecycle one step at a time, so that an accelerometer can be
 * added to the shadow sensor manager after create and before the listener check at resume. reading
 * builds accelerometer events that the shadow sends to every registered listener. Each check reads
 * the web view's last loaded url, because the activity reports readings by loading javascript urls
 * into that view.
 */
package com.jm.android.jumeiclock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.jm.android.jumeiclock.widget.JuMeiCustomWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowWebView;

/** The shake page opens on its layout and asset page, passes readings to its page only while shakeEnabled, closes on "right". */
@RunWith(RobolectricTestRunner.class)
public class ShakeTest {

    private static SensorEvent reading(float x, float y, float z) {
        return SensorEventBuilder.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), new float[] {x, y, z})
                .build();
    }

    @Test
    public void readingsReachThePageOnlyWhileEnabledAndRightCloses() {
        ActivityController<ShakeSensiveActivity> c = Robolectric.buildActivity(ShakeSensiveActivity.class).create();
        ShakeSensiveActivity shake = c.get();
        ShadowSensorManager sensors = shadowOf(shake.sensorManager);
        // The sensor is added before start/resume; the check right after resume shows the activity
        // is registered as a listener by then.
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        c.start().resume();
        assertTrue(sensors.hasListener(shake));
        ShadowWebView page = shadowOf((JuMeiCustomWebView) shake.findViewById(R.id.webview));

        assertEquals("file:///android_asset/take_a_shake.xml", page.getLastLoadedUrl()); // 摇一摇页
        sensors.sendSensorEventToListeners(reading(1, 2, 3));
        // With shakeEnabled still false the reading is dropped, and the asset page stays the last
        // load.
        assertEquals("file:///android_asset/take_a_shake.xml", page.getLastLoadedUrl());

        shake.shakeEnabled = true;
        sensors.sendSensorEventToListeners(reading(1, 2, 3));
        // Each axis is sent as a float string, so the reading 1, 2, 3 becomes '1.0', '2.0', '3.0'.
        assertEquals("javascript:receiveXYZ('1.0','2.0','3.0')", page.getLastLoadedUrl());
        assertFalse(shadowOf(shake.vibrator).isVibrating());
        // A reading with y = -15 counts as a shake: the page gets shake() in place of receiveXYZ,
        // and the vibrator starts the eight-step pattern.
        sensors.sendSensorEventToListeners(reading(0, -15, 9.8f));
        assertEquals("javascript:shake()", page.getLastLoadedUrl());
        assertArrayEquals(new long[] {50, 300, 50, 300, 300, 300, 50, 300}, shadowOf(shake.vibrator).getPattern());

        c.pause();
        // Pausing unregisters the listener, so readings stop reaching the page while it is in the
        // background.
        assertFalse(sensors.hasListener(shake));
        shake.findViewById(R.id.right).performClick();
        assertTrue(shake.isFinishing());
    }
}
