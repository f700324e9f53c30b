/*
 * Covers the god ranking page, reached on a first run from the launcher through the guide page,
 * against a local stub server. Helpers open the page and return a god's row; the tests then check
 * list content, ads and rank changes, the offline fallback, downloading a god's zip into god.db,
 * handling a broken zip, clip preview with pause, re-download and player error, and choosing a
 * god. Waits use runUntil because loading, downloading and layout finish asynchronously. One test
 * restarts the server on its own data directory and repoints AppConfig.currentBaseUrl before
 * opening the page, so the app fetches from the new server.
 */
package com.jm.android.jumeiclock.alarm;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.jumeiclock.AppRun;
import com.jm.android.jumeiclock.JuMeiProject;
import com.jm.android.jumeiclock.R;
import com.jm.android.jumeiclock.app.GuidePageActivity;
import com.jm.android.jumeiclock.widget.AdsLinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.server.AppServer;
import unnamed.AlarmHelper;
import unnamed.AppConfig;
import unnamed.AudioInfo;
import unnamed.AudioPlayer;
import unnamed.DbFacade;
import unnamed.GodInfo;
import unnamed.RingListAdapter;

/** The ranking page (reached from the launcher on a first run), downloading, previewing and choosing a god. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class GodRankingTest extends AppRun {

    /** Launcher, guide, "next": the ranking page with its list loaded. */
    public static GodRankingActivity openRanking() {
        // On this first run the launcher starts the guide page; "next" on the guide then starts
        // the ranking page.
        Robolectric.buildActivity(JuMeiProject.class).setup();
        GuidePageActivity guide = launch(nextStarted());
        guide.findViewById(R.id.go_to_next).performClick();
        GodRankingActivity page = launch(nextStarted());
        // The adapter is set only once the list has loaded, so callers get a page with data.
        runUntil(() -> GodRankingActivity.getAdapter(page) != null);
        return page;
    }

    /** The list row of the god at position i (the header row is the top ad). */
    public static View row(GodRankingActivity page, int i) {
        ListView list = page.findViewById(R.id.gdpListView);
        // The header occupies child 0, so god i is child i + 1 and at least i + 2 children must
        // exist.
        runUntil(() -> list.getChildCount() > i + 1);
        return list.getChildAt(i + 1);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rankingShowsServerListAdsAndHelpThenStoredListWhenServerIsDown() {
        GodRankingActivity page = openRanking();
        RingListAdapter adapter = GodRankingActivity.getAdapter(page);
        // Ads load on their own, after the god list.
        runUntil(() -> adapter.adList != null);
        AdsLinearLayout top = GodRankingActivity.getAdsLayout(page);
        assertEquals(1, top.getChildCount());
        assertEquals("早起有礼", top.getChildAt(0).getContentDescription());

        // 顾总裁 升 1 名, 林学长 降 1 名, 苏歌手 不变
        String[][] expected = {{"顾总裁", "已叫醒135人", "1"}, {"林学长", "已叫醒120人", "1"}, {"苏歌手", "已叫醒80人", null}};
        // Row 0 rose and row 1 fell; the 0 for row 2 is never compared, because that row has no
        // change.
        int[] icons = {R.drawable.ring_list_rank_rise_icon, R.drawable.ring_list_rank_decline_icon, 0};
        for (int i = 0; i < 3; i++) {
            View row = row(page, i);
            assertEquals(expected[i][0], text(row, R.id.name));
            assertEquals(expected[i][1], text(row, R.id.boost));
            boolean change = expected[i][2] != null;
            assertEquals(change, row.findViewById(R.id.rise_decline_icon).getVisibility() == View.VISIBLE);
            if (change) assertEquals(expected[i][2], text(row, R.id.rank_number));
            if (change) assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.rise_decline_icon)).getDrawable()).getCreatedFromResId());
            // The help entry and the bottom ad appear only on row 2, the last of the three gods.
            assertEquals(i == 2, row.findViewById(R.id.help).getVisibility() == View.VISIBLE);
            AdsLinearLayout bottom = row.findViewById(R.id.ad_layout);
            assertEquals(i == 2 ? 1 : 0, bottom.getChildCount());
            if (i == 2) assertEquals("男神排行榜", bottom.getChildAt(0).getContentDescription());
        }
        assertEquals(2, DbFacade.queryGodsLimited(page, 2).size()); // the wake-up page's avatars take the first few

        server.stop();
        // A second launch skips the guide and goes straight to ranking, now with the server
        // stopped.
        Robolectric.buildActivity(JuMeiProject.class).setup();
        GodRankingActivity offline = launch(nextStarted());
        // After the failed request the page falls back to the gods saved by the first load, all
        // three of them, in the same order.
        runUntil(() -> GodRankingActivity.getAdapter(offline) != null && ShadowToast.showedToast("网络请求失败，请稍后再试"));
        assertEquals("顾总裁", text(row(offline, 0), R.id.name));
        assertEquals(3, GodRankingActivity.getAdapter(offline).getCount());
    }

    @Test
    public void tappingANewGodDownloadsItsZipIntoGodDb() {
        GodRankingActivity page = openRanking();
        row(page, 2).performClick();
        // Row 2 is the god with id "3"; the test waits for the download to finish before checking
        // the start toast and files.
        runUntil(() -> ShadowToast.showedToast("苏歌手的起床铃声下载完成"));
        assertTrue(ShadowToast.showedToast("正在下载苏歌手的起床铃声"));
        GodInfo god = DbFacade.getGodById(page, "3");
        String[] pics = {god.imgFilePath, god.lockScreenPicPath, god.wakeUpSuccessPicPath, god.godHomePicPath};
        String[] names = {"god_img.png", "lock_screen_img.png", "wakeup_succ_window_img.png", "god_home_img.png"};
        for (int i = 0; i < 4; i++) {
            // Each picture from the zip is extracted under god_3/image, and each file must exist
            // on disk.
            assertTrue(pics[i], pics[i].endsWith("/god_3/image/" + names[i]) && new File(pics[i]).isFile());
        }
        assertTrue(god.godImage.startsWith(server.baseUrl())); // 列表图片的地址不被解压的文件覆盖
        List<AudioInfo> audios = DbFacade.getAudiosByGod(page, "3");
        assertEquals(1, audios.size());
        assertEquals("苏歌手", audios.get(0).artist);
        assertTrue(new File(audios.get(0).filePath).isFile());
        // The row's progress label disappears once the download is done.
        runUntil(() -> row(page, 2).findViewById(R.id.progress_label).getVisibility() == View.GONE);
    }

    @Test
    public void brokenGodZipEndsInFailureToast() throws IOException {
        Path data = Files.createTempDirectory("data");
        Files.copy(Paths.get("stubs/data/server.properties"), data.resolve("server.properties"));
        Files.copy(Paths.get("stubs/data/ads.tsv"), data.resolve("ads.tsv"));
        // The gods data lists a single god, id x-1, shown as 坏包; its zip resource below is plain
        // text, so unpacking must fail.
        Files.write(data.resolve("gods.tsv"), "x-1\t暖男\t坏包\t1\t10\t10\n".getBytes(UTF_8));
        Files.createDirectory(data.resolve("res"));
        Files.write(data.resolve("res/god_x-1.zip"), "not a zip".getBytes(UTF_8));
        server.stop();
        server = AppServer.start(data.toFile());
        // Pointed at the new server before openRanking, so the list and the download both come
        // from it.
        AppConfig.currentBaseUrl = server.baseUrl();

        GodRankingActivity page = openRanking();
        row(page, 0).performClick();
        runUntil(() -> ShadowToast.showedToast("坏包的起床铃声下载失败，请检查文件格式"));
        // A failed unpack stores no audio rows and clears the downloading flag on the row.
        assertTrue(DbFacade.getAudiosByGod(page, "x-1").isEmpty());
        assertFalse(GodRankingActivity.getAdapter(page).getAlarmItem(0).isDownloading());
    }

    @Test
    public void playOnADownloadedGodPlaysOneOfItsClipsAndASecondTapPauses() throws Exception {
        List<DataSource> played = new ArrayList<>();
        // Records every data source the player opens and reports a 5000 ms clip, so the last entry
        // is the clip just played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(5000, 0);
        });
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // The alarm stream volume is set to a nonzero level before the page opens.
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 5, 0);
        GodRankingActivity page = openRanking();
        row(page, 0).performClick();
        runUntil(() -> ShadowToast.showedToast("顾总裁的起床铃声下载完成"));
        GodInfo god = GodRankingActivity.getAdapter(page).getAlarmItem(0);

        row(page, 0).findViewById(R.id.play).performClick();
        // Row 0 is the god with id "2"; the first stored clip is the one expected to play.
        AudioInfo clip = (AudioInfo) DbFacade.getAudiosByGod(page, "2").get(0);
        assertEquals(DataSource.toDataSource(clip.filePath), played.get(played.size() - 1));
        // The state is 2 after the first tap and 1 after the second, the pause that the test name
        // describes.
        assertEquals(2, AudioPlayer.getInstance(page).getPlayState(god));
        row(page, 0).findViewById(R.id.play).performClick();
        assertEquals(1, AudioPlayer.getInstance(page).getPlayState(god));

        // 声音文件被删掉后, 试听先重新下载再播放
        assertTrue(new File(clip.filePath).delete());
        // Clears the earlier completion toast so the wait below needs a new download.
        ShadowToast.reset();
        row(page, 0).findViewById(R.id.play).performClick();
        runUntil(() -> ShadowToast.showedToast("顾总裁的起床铃声下载完成"));
        assertTrue(new File(clip.filePath).isFile());
        // Downloading again must not add a second audio row for the same clip.
        assertEquals(1, DbFacade.getAudiosByGod(page, "2").size());
        assertEquals(2, AudioPlayer.getInstance(page).getPlayState(god));

        // a playback error releases the player (stop is not allowed in the Error state)
        Field current = AudioPlayer.class.getDeclaredField("player");
        current.setAccessible(true);
        ShadowMediaPlayer broken = shadowOf((MediaPlayer) current.get(null));
        // With ASSERT, any call not allowed in the player's current state fails the test.
        broken.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        broken.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        // END means the player was released in the error listener.
        assertEquals(ShadowMediaPlayer.State.END, broken.getState());
        assertEquals(1, AudioPlayer.getInstance(page).getPlayState(god));
    }

    @Test
    public void chooseGodMarksOnlyItAndOpensAlarmSettingsOrWakeUpPage() {
        GodRankingActivity page = openRanking();
        // Row 1 is the god with id "1"; with no alarm stored, choosing it opens alarm settings.
        row(page, 1).findViewById(R.id.btn_selected).performClick();
        assertEquals(AlarmSettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(Arrays.asList("1"), selectedIds(page));
        runUntil(() -> "已选".equals(text(row(page, 1), R.id.btn_selected)));

        Alarm alarm = new Alarm();
        alarm.enabled = true;
        alarm.hour = 7;
        alarm.minutes = 30;
        AlarmHelper.addAlarm(page, alarm);
        // Once an enabled alarm exists, choosing a god opens the wake-up page for it, with its id
        // as god_id.
        row(page, 0).findViewById(R.id.btn_selected).performClick();
        Intent home = nextStarted();
        assertEquals(GodWakeYouUpActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("2", home.getStringExtra("god_id"));
        assertEquals(Arrays.asList("2"), selectedIds(page));
        // Choosing god "2" clears the earlier choice, so row 1's button reads "选他" again.
        runUntil(() -> "选他".equals(text(row(page, 1), R.id.btn_selected)));
    }

    private static List<String> selectedIds(Context context) {
        List<String> ids = new ArrayList<>();
        // Opens god.db directly and lists the ids whose selected column is "1", checking the
        // stored flag rather than the UI.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("god.db").getPath(), null, 0);
             Cursor c = db.rawQuery("select god_id from god_info where selected=?", new String[]{"1"})) {
            while (c.moveToNext()) ids.add(c.getString(0));
        }
        return ids;
    }
}
