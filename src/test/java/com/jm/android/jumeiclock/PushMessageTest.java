/*
 * Drives the app's push receiver with made-up broadcasts and checks two outcomes: bind data is
 * stored and uploaded to the stub server, and notification clicks open the right page. bind sends
 * a bind payload and idles the main looper so the receiver has run before anything is asserted.
 * clicked sends a click broadcast and returns the activity intent that the click starts, taken
 * through AppRun's nextStarted. The upload test reads what the server recorded, in upload order.
 */
package com.jm.android.jumeiclock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.jm.android.jumeiclock.alarm.GodRankingActivity;
import com.jm.android.jumeiclock.alarm.GodWakeYouUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DeviceTokenCallback;

/** Push bind info is stored and the token uploaded once; notification clicks open their page. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest extends AppRun {
    private final Application app = RuntimeEnvironment.getApplication();

    private void bind(String userId) {
        Intent push = new Intent("com.baidu.android.pushservice.action.RECEIVE");
        // The content extra is the raw bytes of a JSON object whose response_params carry the bind
        // fields; only user_id changes between calls.
        push.putExtra("content", ("{\"response_params\":{\"appid\":\"a1\",\"user_id\":\"" + userId
                + "\",\"channel_id\":\"c1\"}}").getBytes());
        app.sendBroadcast(push);
        // Broadcast delivery is queued on the main looper, so without idling the receiver would
        // not yet have run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent clicked(String url) {
        Intent click = new Intent("com.baidu.android.pushservice.action.notification.CLICK");
        click.putExtra("jumeipushkey", url);
        app.sendBroadcast(click);
        return nextStarted();
    }

    private String clickOpens(String url) {
        return clicked(url).getComponent().getClassName();
    }

    @Test
    public void bindInfoStoredAndTokenUploadedOnce() {
        bind("u1");
        assertEquals("u1", DeviceTokenCallback.getInstance(app).getToken());
        // The upload finishes asynchronously, so the test polls until the callback reports u1 as
        // bound.
        runUntil(() -> DeviceTokenCallback.getInstance(app).isBound("u1"));
        bind("u1"); // 已上传过，不再上传
        bind("u2");
        runUntil(() -> DeviceTokenCallback.getInstance(app).isBound("u2"));
        // Binding u1, u1 and then u2 gives two uploads, not three: the repeated u1 is skipped.
        assertEquals(2, server.savedDeviceTokens().size());
        // The first upload's device_token is the user_id from the bind payload, and channel_id
        // comes from the same payload.
        assertEquals("u1", server.savedDeviceTokens().get(0).get("device_token"));
        assertEquals("c1", server.savedDeviceTokens().get(0).get("channel_id"));
        assertEquals("u2", server.savedDeviceTokens().get(1).get("user_id"));
    }

    @Test
    public void notificationClickOpensLinkedPage() {
        assertEquals(GodRankingActivity.class.getName(), clickOpens("jmclock://page/clock-list"));
        assertEquals(GodWakeYouUpActivity.class.getName(), clickOpens("http://127.0.0.1/promo.html"));
        // An empty url falls back to the wake-up page, as the plain http link does.
        assertEquals(GodWakeYouUpActivity.class.getName(), clickOpens(""));

        // the url parameter is decoded once: an escaped "%" in it stays escaped
        String page = "http://127.0.0.1/promo.html?off=50%25";
        // Uri.encode turns "%25" into "%2525", so one decode gives back the page url exactly, with
        // "%25" kept.
        assertEquals(page, clicked("jmclock://page/web?url=" + Uri.encode(page)).getStringExtra(ImgURLActivity.EXTRA_URL));
    }
}
