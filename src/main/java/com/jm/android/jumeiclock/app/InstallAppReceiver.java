/*
 * Credits installs of com.jm.android.jumei to a prior install-button click. The click broadcast
 * stores lastClickTime. A later package-added event for that package removes the shortcut, clears
 * JuMeiApplication.isSilentInstalling, and reports an event if it came within 30 seconds. The
 * timestamps are static so separate receiver instances in one process share them.
 */
package com.jm.android.jumeiclock.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jm.android.jumeiclock.JuMeiApplication;

import unnamed.AppInstallUtils;
import unnamed.EventReporter;

public class InstallAppReceiver extends BroadcastReceiver {

    public static long lastClickTime = 0L;
    public static long installTime = 0L;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            // The data URI has the form "package:<name>", which is why the comparison includes the
            // "package:" prefix.
            String packageName = intent.getData() == null ? "" : intent.getData().toString();
            if ("package:com.jm.android.jumei".equals(packageName)) {//我们在装的是聚美优品App
                AppInstallUtils.removeShortcut(context, "聚美优品", "com.jm.android.jumeiclock.app.InstallAppActivity");
                JuMeiApplication.isSilentInstalling = false;//安装标识设为false
                installTime = System.currentTimeMillis();
                Log.i("MWP-install","ACTION_PACKAGE_ADDED,apkInstalledTime="+installTime);
                long timeInterval = installTime - lastClickTime;
                //检测到有安装聚美的动作时，应该不会超过30秒，认为是捆绑带来的装机量。
                if (timeInterval > 0 && timeInterval < 30 * 1000) {
                    lastClickTime = 0L;
                    installTime = 0L;
                    EventReporter.sendEventWithParams(context, "贴心男神", "从独立app带来的聚美app下载量", "安装方式", "弹窗安装");
                    Log.i("MWP-install", "从独立app带来的聚美app下载量，timeInterval=" + timeInterval / 1000 + "秒");
                } else {
                    Log.i("MWP-install", "间隔太长认为不是捆绑带来的装机量，timeInterval=" + timeInterval / 1000 + "秒");
                }
            }
        } else {
            if ("com.jm.android.jumeiclock.action.click_install_apk".equals(action)) {
                //记录用户点击安装的时间
                lastClickTime = System.currentTimeMillis();
                Log.i("MWP-install", "ACTION_CLICK_INSTALL_APK,installBtnClickedTime=" + lastClickTime);
            }
        }
    }

}
