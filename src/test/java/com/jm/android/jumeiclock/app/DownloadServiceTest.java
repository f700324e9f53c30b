/*
 * Drives DownloadService through Robolectric with an intent that carries a url, an app name and
 * the download-now flag. It then waits, through AppRun's runUntil, for either a posted
 * notification or a log line under the DownloadService tag. The success case compares the saved
 * apk byte for byte with a stub file and checks the install intent inside the notification. The
 * failure cases check that nothing is posted or written.
 */
package com.jm.android.jumeiclock.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.jm.android.jumeiclock.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

/** DownloadService fetches an apk and offers to install it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest extends AppRun {
    private final NotificationManager notifications = (NotificationManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Builds, creates and starts the service in one chain, with start flags 0 and start id 1, so
     * the service's own start handling runs at once.
     */
    private void download(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class);
        intent.putExtra("url", url);
        intent.putExtra("appName", "男神闹钟");
        intent.putExtra("FLAG_DOWNLOAD_NOW", true);
        Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void downloadsApkThenPostsInstallNotification() throws Exception {
        download(server.baseUrl() + "app/jmclock.apk");
        // The download finishes off the test thread, so the test polls until notification id 1
        // exists rather than reading it straight away.
        runUntil(() -> shadowOf(notifications).getNotification(1) != null);
        Notification done = shadowOf(notifications).getNotification(1);
        assertEquals("男神闹钟下载成功，点击安装", shadowOf(done).getContentTitle().toString());
        File apk = new File(Environment.getExternalStorageDirectory(), "jmclock/apk/jmclock.apk");
        // The bytes on external storage must equal the stub apk exactly, so a partial or
        // re-encoded copy fails here.
        assertArrayEquals(Files.readAllBytes(new File("stubs/data/app/jmclock.apk").toPath()), Files.readAllBytes(apk.toPath()));
        Intent install = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install intent's data path is the absolute path of the saved apk, and its type is
        // the package-archive MIME type.
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    /**
     * ShadowLog keeps the Log calls made during the test, and the match needs the whole message to
     * be equal, not just a part of it.
     */
    private void awaitLog(String message) {
        runUntil(() -> ShadowLog.getLogsForTag("DownloadService").stream().anyMatch(l -> l.msg.equals(message)));
    }

    @Test
    public void badUrlOrMissingFileDownloadsNothing() {
        download("not-a-url/x.apk");
        awaitLog("非合法有效的apk下载地址!");
        // 服务器上没有：SD卡和应用目录都失败后报异常
        download(server.baseUrl() + "app/missing.apk");
        awaitLog("下载安装包异常？");
        // Neither failed download posted a notification, and the bad url left no x.apk behind.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "jmclock/apk/x.apk").exists());
    }
}
