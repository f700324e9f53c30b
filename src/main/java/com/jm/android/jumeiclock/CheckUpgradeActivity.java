/*
 * Hands the "url" extra from the launching intent to DownloadService as an immediate download,
 * labelled with the app's own name, then closes without showing any layout.
 */
package com.jm.android.jumeiclock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jm.android.jumeiclock.app.DownloadService;

import unnamed.ToastUtil;

/**
 * 升级框点了“立即更新”后打开：把"url"交给DownloadService马上下载，然后关闭。
 */
public class CheckUpgradeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        // A missing url skips both the service and the message, but finish below still runs, so
        // the activity never stays open.
        if (url != null) {
            Intent intent = new Intent(this, DownloadService.class);
            intent.putExtra("url", url);
            intent.putExtra("appName", getString(R.string.app_label));
            intent.putExtra("FLAG_DOWNLOAD_NOW", true);
            startService(intent);
            ToastUtil.makeText(this, "开始下载新版本", android.widget.Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
