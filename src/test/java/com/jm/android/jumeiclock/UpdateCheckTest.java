/*
 * Checks the update check that runs at app start. The stub server's "version" key is the latest
 * version on offer and the app itself is 1.0, as the reminder keys show. JuMeiProject (the
 * launcher) checks on start and starts UpgradeCheckService, and the needupgrade broadcast asks
 * again. Each check stores 1 or 0 under KEY_HAS_UPDATE in the "app" preferences. nextDialog waits
 * for a showing dialog that differs from the one passed in, and click presses a button and then
 * drains the main looper.
 */
package com.jm.android.jumeiclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.jm.android.jumeiclock.app.DownloadService;
import com.jm.android.jumeiclock.app.JuMeiHlpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The launcher's start-up runs the update check and starts the upgrade service; the dialog's buttons. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest extends AppRun {
    private final Application app = RuntimeEnvironment.getApplication();

    private AlertDialog nextDialog(AlertDialog previous) {
        // Passing null accepts the first dialog shown; passing the old dialog waits for a new one.
        runUntil(() -> ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Drains the main looper, so whatever the button posted has run before the next assertion.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherShowsOneUpdateDialogAndUpdateDownloads() throws InterruptedException {
        // The server offers 1.1 against the app's 1.0, so the launcher finds an update.
        server.set("version", "1.1");
        JuMeiProject splash = Robolectric.buildActivity(JuMeiProject.class).setup().get();
        // The launcher also starts UpgradeCheckService; the test builds that service by hand from
        // this intent.
        Intent upgradeService = shadowOf(app).getNextStartedService();
        assertEquals(UpgradeCheckService.class.getName(), upgradeService.getComponent().getClassName());
        AlertDialog dialog = nextDialog(null);
        assertSame(splash.dialog, dialog);
        // 启动页已弹框：后台服务的检查也发现新版本，但不再弹第二个框
        UpgradeCheckService service = Robolectric.buildService(UpgradeCheckService.class, upgradeService).create().startCommand(0, 1).get();
        long end = System.currentTimeMillis() + 15000;
        while (!UpgradeCheckService.getHandler(service).hasMessages(888) && System.currentTimeMillis() < end) Thread.sleep(20);
        assertTrue(UpgradeCheckService.getHandler(service).hasMessages(888));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The service found the update too, but only the launcher's dialog was ever shown.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("立即更新", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("以后再说", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        Intent upgrade = nextStarted();
        assertEquals(CheckUpgradeActivity.class.getName(), upgrade.getComponent().getClassName());
        // The apk url is the server base url plus "app/jmclock.apk", the same in both intents
        // below.
        String url = server.baseUrl() + "app/jmclock.apk";
        assertEquals(url, upgrade.getStringExtra("url"));
        // CheckUpgradeActivity finishes at once, after handing the url to DownloadService.
        assertTrue(launch(upgrade).isFinishing());
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals(url, download.getStringExtra("url"));
    }

    @Test
    public void laterStoresRemindKeysForcedOffersExitSameVersionNoDialog() {
        server.set("version", "1.1");
        JuMeiProject splash = Robolectric.buildActivity(JuMeiProject.class).setup().get();
        AlertDialog dialog = nextDialog(null);
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        SharedPreferences user = app.getSharedPreferences("user", 0);
        // "Later" stores a flag and a timestamp, each under a key that includes the current
        // version; the timestamp must be within the last minute.
        assertEquals("true", user.getString("RemindUpgradeAfterANDROID V1.0", null));
        assertTrue(System.currentTimeMillis() - user.getLong("RemindUpgradeTimeANDROID V1.0", 0) < 60000);
        assertFalse(dialog.isShowing());

        // 低于 force_below：强制升级，只能更新或退出
        server.set("force_below", "1.1");
        app.sendBroadcast(new Intent("com.jm.android.jumei.action.needupgrade"));
        dialog = nextDialog(dialog);
        assertEquals("退出", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // A forced dialog cannot be cancelled: the user has to pick update or exit.
        assertFalse(shadowOf(dialog).isCancelable());
        // The launcher's dialog field now holds the forced dialog, not the dismissed one.
        assertSame(splash.dialog, dialog);

        // 版本相同：不弹框
        server.set("version", "1.0");
        SharedPreferences appPrefs = app.getSharedPreferences("app", 0);
        // The first check stored 1 because 1.1 was newer.
        assertEquals(1, appPrefs.getInt("KEY_HAS_UPDATE", -1));
        app.sendBroadcast(new Intent("com.jm.android.jumei.action.needupgrade"));
        // With the server back at 1.0 the check stores 0, and the latest dialog stays the forced
        // one.
        runUntil(() -> appPrefs.getInt("KEY_HAS_UPDATE", -1) == 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void pageBaseAndUpgradeServiceAlsoCheck() {
        ActivityController<JuMeiProject> splash = Robolectric.buildActivity(JuMeiProject.class).setup();
        Intent upgradeService = shadowOf(app).getNextStartedService();
        SharedPreferences appPrefs = app.getSharedPreferences("app", 0);
        // The server starts at the app's own version, so the launcher's check stores 0.
        runUntil(() -> appPrefs.getInt("KEY_HAS_UPDATE", -1) == 0); // 启动页检查：版本相同
        // Takes the page the launcher started out of the queue.
        nextStarted();
        // The launcher is destroyed before the version changes, leaving the help page to receive
        // the broadcast.
        splash.destroy();
        server.set("version", "1.1");

        // JuMeiBaseActivity 页面收到广播：只记下有新版本
        JuMeiHlpActivity help = Robolectric.buildActivity(JuMeiHlpActivity.class).setup().get();
        app.sendBroadcast(new Intent("com.jm.android.jumei.action.needupgrade"));
        runUntil(() -> appPrefs.getInt("KEY_HAS_UPDATE", -1) == 1);
        // The help page keeps the update info, including the apk url, without showing a dialog.
        assertEquals(server.baseUrl() + "app/jmclock.apk", help.updateInfo.url);

        // 启动页启动的 UpgradeCheckService 自己弹框
        Robolectric.buildService(UpgradeCheckService.class, upgradeService).create().startCommand(0, 1);
        AlertDialog dialog = nextDialog(null);
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("true", app.getSharedPreferences("user", 0).getString("RemindUpgradeAfterANDROID V1.0", null));
        // Dismissing with "later" stores the reminder and clears the service's dialogShown flag.
        assertFalse(UpgradeCheckService.dialogShown);
    }
}
