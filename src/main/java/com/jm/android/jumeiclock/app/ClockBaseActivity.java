/*
 * Base activity that, while it is alive, listens for an upgrade broadcast and shows dialogs. The
 * forced upgrade dialog cannot be cancelled and its second button runs ActivityFinisher. The
 * optional one runs RemindLaterAction. It also has a reusable loading dialog and a popup that
 * reports an event and offers to install an APK. startUpgradeCheck runs UpdateCheckTask on a new
 * thread, and getUpgradeHandler gives other classes the handler bound to this activity.
 * isCheckingUpdate and upgradeInfo are static, so every instance shares them.
 */
package com.jm.android.jumeiclock.app;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;


import unnamed.ActionCallback;
import unnamed.ActivityFinisher;
import unnamed.AppInstallUtils;
import unnamed.ConfirmDialog;
import unnamed.EventReporter;
import unnamed.RemindLaterAction;
import unnamed.UpdateCheckTask;
import unnamed.UpgradeMessageHandler;
import unnamed.UpgradePageLauncher;
import unnamed.UpgradePageOpener;
import unnamed.UpgradeReceiver;
import unnamed.VersionResponse;

/**
 * 闹钟页面基类：收到升级广播时检查更新并弹出升级框，另有加载框和安装示例App弹窗。
 */
public class ClockBaseActivity extends Activity {
    /**
     * startUpgradeCheck starts no new thread while this is true.
     */
    public static boolean isCheckingUpdate = false;
    /**
     * Shared version response whose text becomes the message of both upgrade dialogs.
     */
    public static VersionResponse upgradeInfo = new VersionResponse();
    /** 当前的升级提示框 */
    public Dialog dialog;
    private ProgressDialog loadingDialog;
    private final Handler upgradeHandler = new UpgradeMessageHandler(this);
    private final UpgradeReceiver upgradeReceiver = new UpgradeReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(upgradeReceiver, new IntentFilter("com.jm.android.jumei.action.needupgrade"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(upgradeReceiver);
        // Dismisses a loading dialog that is still showing before the window goes away.
        hideLoading();
        super.onDestroy();
    }

    public static Handler getUpgradeHandler(ClockBaseActivity activity) {
        return activity.upgradeHandler;
    }

    public static void startUpgradeCheck(ClockBaseActivity activity) {
        if (!isCheckingUpdate) {
            new Thread(new UpdateCheckTask(activity)).start();
        }
    }

    public static void showForcedUpgradeDialog(ClockBaseActivity activity) {
        activity.showUpgradeDialog(new UpgradePageLauncher(activity), "退出", new ActivityFinisher(activity));
        // Runs after showUpgradeDialog has assigned dialog, so the back key cannot dismiss the
        // forced upgrade.
        activity.dialog.setCancelable(false);
    }

    public static void showOptionalUpgradeDialog(ClockBaseActivity activity) {
        activity.showUpgradeDialog(new UpgradePageOpener(activity), "以后再说", new RemindLaterAction(activity));
    }

    private void showUpgradeDialog(ActionCallback update, String cancelText, ActionCallback cancel) {
        // The positive button always runs the given update callback; only the negative button's
        // text and action vary.
        dialog = new ConfirmDialog(this, "发现新版本", upgradeInfo.text, "立即更新", update, cancelText, cancel);
        dialog.show();
    }

    public DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }

    public void showLoading() {
        // Created on first use and reused by later calls.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("正在加载，请稍候...");
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        // Does nothing if the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 安装示例商城App的弹窗，message是埋点用的弹窗名称
     */
    public void showPopup(String message) {
        // Reports the popup's name as the event label before the dialog is shown.
        EventReporter.sendEventWithLabel(this, "贴心男神", message);
        new ConfirmDialog(this, "小美提示", "安装示例商城App，好货天天有", "安装", new ActionCallback() {
            @Override
            public void onAction() {
                // Only the install button has an action; the cancel button passes null, which
                // ConfirmDialog's listener skips.
                AppInstallUtils.startInstallService(ClockBaseActivity.this, "jumeiapp.apk", "com.jm.android.jumei");
            }
        }, "取消", null).show();
    }
}
