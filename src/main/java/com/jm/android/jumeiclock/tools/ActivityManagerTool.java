/*
 * Singleton whose finishAll hands the work to JuMeiApplication.finishAll; it keeps no state of its
 * own.
 */
package com.jm.android.jumeiclock.tools;

import com.jm.android.jumeiclock.JuMeiApplication;

/**
 * 强制升级退出时关闭所有打开的页面（页面由 JuMeiApplication 记录）
 */
public class ActivityManagerTool {
    private static final ActivityManagerTool instance = new ActivityManagerTool();

    public static ActivityManagerTool getInstance() {
        return instance;
    }

    public void finishAll() {
        JuMeiApplication.finishAll();
    }
}
