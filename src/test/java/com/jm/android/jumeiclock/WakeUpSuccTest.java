/*
 * Follows a ringing alarm into WakeUpSuccActivity by tapping wake-up on the alert page that
 * AlarmRingTest.ringWithGod produces. The test checks the god's picture, the promo text, the tip
 * popup and the wake-up count on the stub server, then the share, ranking and back buttons. The
 * woken intent is launched twice, so that both the ranking path and the back path can each finish
 * a page.
 */
package com.jm.android.jumeiclock;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.jumeiclock.alarm.AlarmAlertActivity;
import com.jm.android.jumeiclock.alarm.AlarmRingTest;
import com.jm.android.jumeiclock.alarm.GodRankingActivity;
import com.jm.android.jumeiclock.alarm.GodWakeYouUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.InputStream;
import java.net.URL;

/** After "wake up" on a ringing alarm: the god's picture, the counted wake-up's promo, share / ranking / back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class WakeUpSuccTest extends AppRun {

    @Test
    public void wokenUpPageCountsTheWakeUpShowsPromoAndPictureAndOpensItsPages() throws Exception {
        // Mounted external storage, as AlarmRingTest's own setup uses for the same flow.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AlarmAlertActivity alert = AlarmRingTest.ringWithGod();
        alert.findViewById(R.id.alert_wake_up).performClick();
        Intent woken = nextStarted();
        WakeUpSuccActivity page = launch(woken);

        ImageView picture = page.findViewById(R.id.wus_god_img);
        // The picture and the promo appear asynchronously, so both are polled.
        runUntil(() -> picture.getDrawable() != null);
        Bitmap shown = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        assertEquals("160x160", shown.getWidth() + "x" + shown.getHeight()); // 男神的起床成功图
        TextView promo = page.findViewById(R.id.wus_promo);
        runUntil(() -> promo.getVisibility() == View.VISIBLE);
        // After this one wake-up, the page's count reads 1.
        assertEquals("顾总裁今天已叫醒1人，分享给好友领双倍早起奖励！", promo.getText().toString());
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(popup.isShowing());
        assertEquals("小美提示", shadowOf(popup).getTitle().toString());
        // The list is fetched straight from the stub server, to check the counted wake-up was
        // reported there.
        try (InputStream list = new URL(server.baseUrl() + "clock/list.json").openStream()) {
            assertTrue(new String(list.readAllBytes(), UTF_8).contains("已叫醒136人")); // 135 + 这一次
        }

        page.findViewById(R.id.wus_share).performClick();
        String share = page.getString(R.string.share_chooser_title);
        // The tip popup is already showing, so the wait needs a different dialog whose title is
        // the share chooser's.
        runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != popup
                && share.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        page.findViewById(R.id.wus_ranking).performClick();
        assertEquals(GodRankingActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Opening the ranking finishes the page.
        assertTrue(page.isFinishing());

        // A new page from the same intent, because the first one has finished.
        WakeUpSuccActivity again = launch(woken);
        again.findViewById(R.id.wus_back).performClick();
        assertEquals(GodWakeYouUpActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
