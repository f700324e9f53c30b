/*
 * Follows the shop-app install path. InstallAppActivity starts InstallAppService and finishes; the
 * service copies the bundled apk asset out and starts an ACTION_VIEW installer intent;
 * InstallAppReceiver then handles the package-added broadcast. The receiver's static lastClickTime
 * and installTime are shared across tests, so each test sets lastClickTime itself before relying
 * on it. An install within 30 seconds of the recorded click clears both fields to 0 and broadcasts
 * the removal of the shortcut, while a later install leaves both fields set.
 */
package com.jm.android.jumeiclock.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;

import com.jm.android.jumeiclock.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** The shortcut installs the bundled shop app; the receiver counts installs that follow the click. */
@RunWith(RobolectricTestRunner.class)
public class InstallAppTest extends AppRun {
    private final Application app = RuntimeEnvironment.getApplication();

    /** 系统装好包后的广播（Robolectric 不按清单里的 data scheme 投递，直接交给接收者） */
    private void packageAdded() {
        // The package: data URI names the shop package that was just added.
        new InstallAppReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.jm.android.jumei")));
    }

    @Test
    public void shortcutCopiesAssetApkAndHandsItToInstaller() throws Exception {
        // External storage is marked as mounted before the service copies the asset out.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Reset first, so the wait further down passes only once the click has recorded a new
        // time.
        InstallAppReceiver.lastClickTime = 0L;
        InstallAppActivity shortcut = Robolectric.buildActivity(InstallAppActivity.class).setup().get();
        assertTrue(shortcut.isFinishing());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(InstallAppService.class.getName(), service.getComponent().getClassName());

        // Robolectric records service starts without running them, so the queued intent is fed
        // straight into a built service.
        Robolectric.buildService(InstallAppService.class, service).create().startCommand(0, 1);
        Intent installer = nextStarted();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        byte[] asset;
        try (InputStream in = app.getAssets().open("jumeiapp.apk")) {
            asset = in.readAllBytes();
        }
        // The installer's data path points at the copied file, and that file must hold exactly the
        // asset's bytes.
        assertArrayEquals(asset, Files.readAllBytes(new File(installer.getData().getPath()).toPath()));

        // 点击安装的广播已记下时间，30秒内装上算作闹钟带来的安装
        runUntil(() -> InstallAppReceiver.lastClickTime != 0);
        packageAdded();
        assertEquals(0L, InstallAppReceiver.lastClickTime);
        assertEquals(0L, InstallAppReceiver.installTime);
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.android.launcher.action.UNINSTALL_SHORTCUT".equals(i.getAction())));
    }

    @Test
    public void lateInstallNotCountedAndInstalledAppIsOpened() {
        // 31 seconds ago is just past the 30-second window, so this install is not counted and
        // both fields keep nonzero values.
        InstallAppReceiver.lastClickTime = System.currentTimeMillis() - 31000;
        packageAdded();
        assertNotEquals(0L, InstallAppReceiver.lastClickTime);
        assertNotEquals(0L, InstallAppReceiver.installTime);

        // 已装上：快捷方式直接打开商城App的启动页
        PackageInfo shop = new PackageInfo();
        shop.packageName = "com.jm.android.jumei";
        shadowOf(app.getPackageManager()).installPackage(shop);
        // The launcher intent for the package is given a resolve info, so the package manager can
        // resolve StartActivity as its launch screen.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(shop.packageName);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = shop.packageName;
        launcher.activityInfo.name = "com.jm.android.jumei.StartActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(main, launcher);
        Robolectric.buildActivity(InstallAppActivity.class).setup();
        assertEquals("com.jm.android.jumei.StartActivity", nextStarted().getComponent().getClassName());
        // With the app present, the shortcut opens it and starts no install service.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
