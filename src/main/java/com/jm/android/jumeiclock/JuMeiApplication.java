/*
 * Holds process-wide static flags for popups and installs, the application Context and the launch
 * source, and keeps a list of live activities. init registers lifecycle callbacks that add each
 * created activity and remove it when it is destroyed. isLastActivity and finishAll read that list
 * under its own lock, so they only see activities created after init ran.
 */
package com.jm.android.jumeiclock;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 应用入口: 进程内共享的状态(弹窗、安装标记、应用 Context、启动来源), 并记录当前存活的 Activity。
 */
public class JuMeiApplication extends Application {
    public static final String TAG = "JuMeiApplication";
    public static final int SOURCE_LAUNCHER = 0;
    public static final int SOURCE_PUSH = 1;

    public static Context appContext;
    public static int launchSource = SOURCE_LAUNCHER;
    public static boolean popupShown, startPopupShown, exitPopupShown, adPopupShown;
    public static boolean isSilentInstalling, jumeiInstallStarted, jumeiInstallRequested;

    private static final List<Activity> activities = new ArrayList<Activity>();
    private static Context tracked;

    @Override
    public void onCreate() {
        super.onCreate();
        init(this);
    }

    /** 保存应用 Context, 并(每个 Application 一次)开始记录 Activity 的创建与销毁 */
    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext();
        // Comparing with tracked means repeat calls for the same Application only refresh
        // appContext, so the callbacks are never registered twice; a different Application resets
        // the list.
        if (tracked != appContext && appContext instanceof Application) {
            tracked = appContext;
            activities.clear();
            ((Application) appContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public void onActivityCreated(Activity a, Bundle state) { synchronized (activities) { activities.add(a); } }
                public void onActivityDestroyed(Activity a) { synchronized (activities) { activities.remove(a); } }
                public void onActivityStarted(Activity a) {}
                public void onActivityResumed(Activity a) {}
                public void onActivityPaused(Activity a) {}
                public void onActivityStopped(Activity a) {}
                public void onActivitySaveInstanceState(Activity a, Bundle state) {}
            });
        }
    }

    /** 除了 activity 自己, 没有别的未结束的页面 */
    public static boolean isLastActivity(Activity activity) {
        synchronized (activities) {
            // Activities already finishing do not count: with {A, B} where B is finishing,
            // isLastActivity(A) is true, and an empty list also gives true.
            for (Activity other : activities) {
                if (other != activity && !other.isFinishing()) return false;
            }
        }
        return true;
    }

    /** 关闭所有记录中的页面 */
    public static void finishAll() {
        synchronized (activities) {
            // Loops over a copy so that destroy callbacks removing entries cannot disturb the
            // iteration.
            for (Activity activity : new ArrayList<Activity>(activities)) activity.finish();
        }
    }

    public static void setLaunchSource(int source) {
        launchSource = source;
    }

    /** 每天第一次进入页面时返回 true, 让进入弹窗重新出现 */
    public static boolean shouldResetPopup(Activity activity) {
        // The date is formatted in the device's default time zone, so "today" changes at local
        // midnight.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        SharedPreferences sp = activity.getSharedPreferences("app", Context.MODE_PRIVATE);
        if (today.equals(sp.getString("popup_day", null))) return false;
        // commit writes synchronously, so a second call on the same day finds the matching string
        // and returns false.
        sp.edit().putString("popup_day", today).commit();
        return true;
    }
}
