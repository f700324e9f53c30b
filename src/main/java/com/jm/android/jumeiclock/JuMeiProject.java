/*
 * Splash screen: onCreate sets up HTTP, fires the needupgrade broadcast, starts
 * UpgradeCheckService and runs four tasks on separate threads. The tasks report back through the
 * Handler from getHandler: message 11 starts GuideDispatchTask, and message 13 only marks
 * initDone. startMain leaves for the main screens and closes the splash.
 */
package com.jm.android.jumeiclock;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.jumeiclock.alarm.GodRankingActivity;
import com.jm.android.jumeiclock.alarm.GodWakeYouUpActivity;
import com.jm.android.jumeiclock.app.ClockBaseActivity;

import unnamed.ConfigLoadTask;
import unnamed.DbFacade;
import unnamed.GuideDispatchTask;
import unnamed.HttpInitializer;
import unnamed.JumeiInstallTask;
import unnamed.SplashInitTask;
import unnamed.SplashWaitTask;

/**
 * 启动页：建快捷方式、加载配置、复制示例商城apk并检查更新，都完成（或等满20秒）后
 * 收到11，进引导页或主页。
 */
public class JuMeiProject extends ClockBaseActivity {
    public boolean initDone = false;
    public boolean shortcutCreated = false;
    private boolean apkValid = false;

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 11:
                    // Dispatch runs on yet another thread so that the main thread is not blocked.
                    new Thread(new GuideDispatchTask(JuMeiProject.this)).start();
                    break;
                case 13:
                    initDone = true;
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jumei_project);
        // 检查更新：本页的UpgradeReceiver收到后开始检查，升级框显示时启动页等待；
        // 检查要带上版本头(client_v)，它先于ConfigLoadTask设好
        HttpInitializer.init(this);
        sendBroadcast(new Intent("com.jm.android.jumei.action.needupgrade"));
        // 后台升级服务也检查一次，有新版本时在当前界面之上弹框
        startService(new Intent(this, UpgradeCheckService.class));
        // The four tasks run in parallel, with no ordering among them.
        new Thread(new SplashInitTask(this)).start();
        new Thread(new ConfigLoadTask(this)).start();
        new Thread(new JumeiInstallTask(this)).start();
        new Thread(new SplashWaitTask(this)).start();
    }

    public static Handler getHandler(JuMeiProject project) {
        return project.handler;
    }

    /** 更新检查已结束 */
    public static boolean isReady() {
        return !isCheckingUpdate;
    }

    public static void setApkCheckResult(JuMeiProject project, boolean valid) {
        project.apkValid = valid;
    }

    /**
     * 已看过引导页：选过男神进叫醒页，否则进排行页
     */
    public static void startMain(JuMeiProject project) {
        // An empty or missing selected god id opens GodRankingActivity; any id opens
        // GodWakeYouUpActivity.
        Intent intent = new Intent(project, TextUtils.isEmpty(DbFacade.getSelectedGodId(project))
                ? GodRankingActivity.class : GodWakeYouUpActivity.class);
        intent.putExtra("flag_from_stp", true);
        project.startActivity(intent);
        // overridePendingTransition must come after startActivity and finish to set the fade for
        // this switch.
        project.finish();
        project.overridePendingTransition(R.anim.fade_freeze, R.anim.fade_out);
    }
}
