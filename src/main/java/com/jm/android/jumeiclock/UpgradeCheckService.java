/*
 * Each start runs UpgradeCheckTask on a new thread, which gets this service's context, handler and
 * parameter map through the static accessors. showUpgradeDialog and showForceUpgradeDialog both
 * build one ConfirmDialog from the static updateInfo text, with an "立即更新" button and a differing
 * second button.
 */
package com.jm.android.jumeiclock;

import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActionCallback;
import unnamed.ConfirmDialog;
import unnamed.UpgradeCheckHandler;
import unnamed.UpgradeCheckTask;
import unnamed.UpgradeDialogCallback;
import unnamed.UpgradeExitCallback;
import unnamed.UpgradeOpenPageCallback;
import unnamed.UpgradeRemindLaterCallback;
import unnamed.VersionResponse;

/**
 * 后台检查更新，有新版本时在当前界面之上弹出升级框（强制升级只能更新或退出）。
 */
public class UpgradeCheckService extends Service {
    /**
     * Static, so showDialog reads whatever text was last stored here.
     */
    public static VersionResponse updateInfo = new VersionResponse();
    public static boolean dialogShown = false;
    private Context context;
    private Handler handler;
    private final Map params = new HashMap();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        context = this;
        if (handler == null) {
            // Created once and reused across repeated starts.
            handler = new UpgradeCheckHandler(this);
        }
        new Thread(new UpgradeCheckTask(this)).start();
        // The system does not restart the service if the process is killed mid-check.
        return START_NOT_STICKY;
    }

    public static Context getContext(UpgradeCheckService service) {
        return service.context;
    }

    public static Handler getHandler(UpgradeCheckService service) {
        return service.handler;
    }

    public static Map getParams(UpgradeCheckService service) {
        return service.params;
    }

    public static void showForceUpgradeDialog(UpgradeCheckService service) {
        // Not cancelable, so back presses or outside touches cannot close it; only the update or
        // exit buttons do.
        service.showDialog(new UpgradeDialogCallback(service), "退出", new UpgradeExitCallback(service)).setCancelable(false);
    }

    public static void showUpgradeDialog(UpgradeCheckService service) {
        service.showDialog(new UpgradeOpenPageCallback(service), "以后再说", new UpgradeRemindLaterCallback(service));
    }

    private Dialog showDialog(ActionCallback update, String cancelText, ActionCallback cancel) {
        // The dialog is already shown when it is returned, so the caller can still adjust it.
        Dialog dialog = new ConfirmDialog(context, "发现新版本", updateInfo.text, "立即更新", update, cancelText, cancel);
        // 服务没有窗口，升级框作为悬浮窗显示
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        dialog.show();
        return dialog;
    }
}
