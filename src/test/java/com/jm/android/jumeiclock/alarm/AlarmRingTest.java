/*
 * Rings an alarm end to end: choosing a god downloads its voice, the settings page saves a 07:30
 * alarm, and fire sets off the alarm the app armed. That starts AlarmKlaxonService and opens
 * AlarmAlertActivity. The helpers are static so that WakeUpSuccTest can reuse ringWithGod. The
 * before-method makes the shadow player record every data source it prepares into played, so tests
 * can check what sounded. klaxon keeps the controller of the last klaxon service, so a test can
 * ask whether it stopped itself or can destroy it.
 */
package com.jm.android.jumeiclock.alarm;

import static com.jm.android.jumeiclock.alarm.AlarmSettingsTest.armed;
import static com.jm.android.jumeiclock.alarm.AlarmSettingsTest.next;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.jm.android.jumeiclock.AppRun;
import com.jm.android.jumeiclock.R;
import com.jm.android.jumeiclock.WakeUpSuccActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.server.AppServer;
import unnamed.AlarmHelper;
import unnamed.AppConfig;
import unnamed.AudioInfo;
import unnamed.DbFacade;

/** The alarm the app armed goes off: klaxon with the god's voice, alert page, snooze, wake up. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class AlarmRingTest extends AppRun {
    /**
     * Static so the static helpers and the tests share it; cleared before each test.
     */
    static final List<DataSource> played = new ArrayList<>();
    /**
     * Set by fire to the service it started.
     */
    static ServiceController<AlarmKlaxonService> klaxon;

    @Before
    public void mountAndRecordPlayer() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        played.clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            // Each prepared source is recorded and reported as 5000 ms long.
            return new ShadowMediaPlayer.MediaInfo(5000, 0);
        });
    }

    /** The top god of the ranking downloaded and chosen, then a new 07:30 alarm saved on the settings page. */
    static void chooseGodAndSetAlarm(boolean daily) {
        GodRankingActivity ranking = GodRankingTest.openRanking();
        // Tapping the row starts the voice download, and its toast marks completion.
        GodRankingTest.row(ranking, 0).performClick();
        runUntil(() -> ShadowToast.showedToast("顾总裁的起床铃声下载完成"));
        GodRankingTest.row(ranking, 0).findViewById(R.id.btn_selected).performClick();
        AlarmSettingsActivity page = launch(nextStarted());
        if (daily) {
            page.findViewById(R.id.setting_repeat).performClick();
            ListView days = ShadowDialog.getLatestDialog().findViewById(R.id.list_items);
            // Clicking all seven day items makes the alarm repeat every day.
            for (int d = 0; d < 7; d++) days.performItemClick(null, d, d);
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        }
        page.findViewById(R.id.button_ok).performClick();
        // Saving opens the wake-up home page; the call takes that page out of the queue.
        nextStarted(); // 起床首页
    }

    /** The system fires what the app armed: the klaxon service is started and the alert page opened. */
    static Intent fire() {
        Application app = RuntimeEnvironment.getApplication();
        // Clears services started earlier, so the next started service is the klaxon.
        shadowOf(app).clearStartedServices(); // 引导页启动的安装服务
        // Fires exactly the pending alarm that armed() reports, as the system would at its time.
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).fireAlarm(armed());
        shadowOf(Looper.getMainLooper()).idle();
        Intent klaxon = shadowOf(app).getNextStartedService();
        assertEquals(AlarmKlaxonService.class.getName(), klaxon.getComponent().getClassName());
        // The klaxon is created and given one start command, as the system would deliver it.
        AlarmRingTest.klaxon = Robolectric.buildService(AlarmKlaxonService.class, klaxon).create().startCommand(0, 1);
        return nextStarted();
    }

    /** A downloaded, chosen god and a one-shot alarm ringing: its alert page. */
    public static AlarmAlertActivity ringWithGod() {
        chooseGodAndSetAlarm(false);
        return launch(fire());
    }

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void oneShotAlarmRingsGodVoiceAndPictureSnoozesThenWakesUp() {
        AlarmAlertActivity alert = ringWithGod();
        AudioInfo voice = (AudioInfo) DbFacade.getAudiosByGod(alert, "2").get(0);
        // The last source played is the first audio file stored for god "2", the downloaded voice.
        assertEquals(DataSource.toDataSource(voice.filePath), played.get(played.size() - 1));
        Bitmap lock = shown(alert.findViewById(R.id.alert_god_img));
        assertEquals(180 + "x" + 320, lock.getWidth() + "x" + lock.getHeight()); // 男神的锁屏图
        // A one-shot alarm is switched off once it rings, so nothing stays armed.
        assertFalse(AlarmHelper.getAlarm(alert.getContentResolver(), alert.alarm.id).enabled);
        assertNull(armed());

        long before = System.currentTimeMillis();
        alert.findViewById(R.id.alert_snooze).performClick();
        long after = System.currentTimeMillis();
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(AlarmKlaxonService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(alert.isFinishing());
        long snooze = armed().triggerAtTime;
        // Snooze arms five minutes ahead: between before + 300000 and after + 300000 ms.
        assertTrue(snooze >= before + 5 * 60000 && snooze <= after + 5 * 60000);

        // Firing the snoozed alarm reopens the same alarm, and nothing is armed while it rings.
        AlarmAlertActivity again = launch(fire());
        assertEquals(alert.alarm.id, again.alarm.id);
        assertNull(armed());
        again.findViewById(R.id.alert_wake_up).performClick();
        assertEquals(AlarmKlaxonService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(WakeUpSuccActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void incomingCallEndsTheRingingAndAnUnansweredAlertSnoozesItself() {
        chooseGodAndSetAlarm(true);
        AlarmAlertActivity alert = launch(fire());
        TelephonyManager phone = (TelephonyManager) alert.getSystemService(Context.TELEPHONY_SERVICE);
        // An incoming call makes the klaxon stop itself and the alert page finish.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(klaxon.get()).isStoppedBySelf());
        klaxon.destroy(); // 系统随后结束服务
        assertTrue(alert.isFinishing());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);

        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0)); // 一小时内不循环
        AlarmAlertActivity unanswered = launch(fire());
        long before = System.currentTimeMillis();
        // Five minutes with no answer: the page finishes and snoozes itself five to six minutes
        // ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertTrue(unanswered.isFinishing());
        assertTrue(armed().triggerAtTime >= before + 5 * 60000 && armed().triggerAtTime < before + 6 * 60000);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes pictures as a device does
    public void dailyAlarmOfAGodWithoutVoicePlaysTheRingtoneAndIsArmedForTheNextDay() throws IOException {
        // 服务器上的男神包里没有能播的声音, 锁屏图也不完整
        Path data = Files.createTempDirectory("data");
        // Only these stub files are copied, so the god on this server has no audio clip.
        for (String f : new String[]{"server.properties", "ads.tsv", "gods/2/round.png", "gods/2/image/god_img.png",
                "gods/2/image/wakeup_succ_window_img.png", "gods/2/image/god_home_img.png"}) {
            Files.createDirectories(data.resolve(f).getParent());
            Files.copy(Paths.get("stubs/data", f), data.resolve(f));
        }
        // and its lock-screen picture is cut short: the alert page shows none
        byte[] lock = Files.readAllBytes(Paths.get("stubs/data/gods/2/image/lock_screen_img.png"));
        // Only the first 40 bytes, so the picture cannot be decoded.
        Files.write(data.resolve("gods/2/image/lock_screen_img.png"), Arrays.copyOf(lock, 40));
        Files.createDirectories(data.resolve("gods/2/audio"));
        // The audio directory holds only a text file, nothing that can be played.
        Files.write(data.resolve("gods/2/audio/readme.txt"), "no clip".getBytes(UTF_8));
        // gods.tsv lists only god 2.
        Files.write(data.resolve("gods.tsv"), "2\t霸道\t顾总裁\t1\t135\t90\n".getBytes(UTF_8));
        server.stop();
        // The stub server is restarted on the new directory, and AppConfig.currentBaseUrl is
        // pointed at it.
        server = AppServer.start(data.toFile());
        AppConfig.currentBaseUrl = server.baseUrl();
        Uri ringtone = Uri.parse("content://media/internal/audio/media/7");
        Context app = RuntimeEnvironment.getApplication();
        // The system alarm ringtone is the sound expected in place of the missing voice.
        Settings.System.putString(app.getContentResolver(), Settings.System.ALARM_ALERT, ringtone.toString());

        chooseGodAndSetAlarm(true);
        long due = armed().triggerAtTime;
        // A daily alarm at 07:30 is armed for its next occurrence.
        assertEquals(next(7, 30), due);
        AlarmAlertActivity alert = launch(fire());
        assertEquals(ringtone, alert.alarm.alert);
        // The cut-short picture decodes to no bitmap, so the alert page shows none.
        assertNull(shown(alert.findViewById(R.id.alert_god_img)));
        assertEquals(DataSource.toDataSource(app, ringtone), played.get(played.size() - 1));
        assertTrue(AlarmHelper.getAlarm(alert.getContentResolver(), alert.alarm.id).enabled);
        // A daily alarm stays enabled and is re-armed one day later: due + 86,400,000 ms.
        assertEquals(due + 24 * 3600000L, armed().triggerAtTime);
    }
}
