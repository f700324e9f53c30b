/*
 * For an intent with file_name, and only when external storage is mounted, copies the APK from
 * assets if the downloaded archive is not valid. It then broadcasts the click-install action and
 * passes DOWNLOAD_DIR plus the name to ApkInstaller. The broadcast goes out before install so
 * InstallAppReceiver's click time comes before the package-added event it compares against.
 */
package com.jm.android.jumeiclock.app;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import unnamed.ApkInstaller;
import unnamed.AppInstallUtils;

public class InstallAppService extends IntentService {

    public InstallAppService() {
        super("InstallAppService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String jumeiApk = intent.getStringExtra("file_name");//apk压缩包名称
        if (!TextUtils.isEmpty(jumeiApk) && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (!AppInstallUtils.isApkArchiveValid(this, jumeiApk)) {
                 AppInstallUtils.copyAssetToDownloads(this, jumeiApk);
            }
            //通知用户点击了安装按钮，接收方记下时间用来判断是不是从闹钟带来的装机量
            this.sendBroadcast(new Intent("com.jm.android.jumeiclock.action.click_install_apk"));
            ApkInstaller.install(this, AppInstallUtils.DOWNLOAD_DIR + jumeiApk);
        }
    }
}
