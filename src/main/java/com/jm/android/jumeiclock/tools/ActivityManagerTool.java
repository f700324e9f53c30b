package com.jm.android.jumeiclock.tools;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的页面（由基类页面登记），强制升级退出时全部关闭
 */
public class ActivityManagerTool {
    private static final ActivityManagerTool instance = new ActivityManagerTool();
    private final List<Activity> activities = new ArrayList<Activity>();

    public static ActivityManagerTool getInstance() {
        return instance;
    }

    public synchronized void add(Activity activity) {
        activities.add(activity);
    }

    public synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    public synchronized void finishAll() {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
