package unnamed;

import android.content.Intent;

import com.jm.android.jumeiclock.app.InstallAppActivity;

/**
 * When run, opens the launcher activity of package com.jm.android.jumei if it is installed, and
 * otherwise starts installing jumeiapp.apk for it. It then finishes the InstallAppActivity either
 * way.
 */
public class InstallAppTask implements Runnable {
    final InstallAppActivity activity;

    public InstallAppTask(InstallAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (AppInstallUtils.isPackageInstalled(this.activity, "com.jm.android.jumei")) {
            Intent intent = AppInstallUtils.buildComponentIntent("com.jm.android.jumei", AppInstallUtils.getLauncherActivityName(this.activity, "com.jm.android.jumei"));
            this.activity.startActivity(intent);
        } else {
            AppInstallUtils.startInstallService(this.activity, "jumeiapp.apk", "com.jm.android.jumei");
        }
        this.activity.finish();
    }
}
