/*
 * Handles the guide page's next button. It may start installing the bundled APK, reports which of
 * three checkbox states the user left, and then moves to the next page in every case.
 */
package unnamed;

import android.view.View;

import com.jm.android.jumeiclock.JuMeiApplication;
import com.jm.android.jumeiclock.app.GuidePageActivity;

public class GuideNextClickListener implements View.OnClickListener {
    final GuidePageActivity activity;

    public GuideNextClickListener(GuidePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Install starts only when the box is both visible and
        // checked, and both application flags are set before reporting.
        if ((GuidePageActivity.getInstallCheckBox(this.activity).getVisibility() == View.VISIBLE) && (GuidePageActivity.getInstallCheckBox(this.activity).isChecked())) {
            AppInstallUtils.startInstallService(this.activity, "jumeiapp.apk", "com.jm.android.jumei");
            JuMeiApplication.jumeiInstallStarted = true;
            JuMeiApplication.jumeiInstallRequested = true;
            // 事件上报
            EventReporter.sendEventWithParams(this.activity, "贴心男神", "从独立app带来的示例商城app下载量", "安装方式", "通过引导页安装");
            EventReporter.sendEventWithParams(this.activity, "贴心男神", "新手引导页", "点击进入男神闹钟按钮", "进入时勾选安装示例商城");
        } else if (GuidePageActivity.getInstallCheckBox(this.activity).getVisibility() == View.VISIBLE) {
            // 事件上报
            EventReporter.sendEventWithParams(this.activity, "贴心男神", "新手引导页", "点击进入男神闹钟按钮", "进入时未勾选安装示例商城");
        } else {
            // 事件上报
            EventReporter.sendEventWithParams(this.activity, "贴心男神", "新手引导页", "点击进入男神闹钟按钮", "进入时正在静默安装示例商城App");
        }
        // Runs after every branch, so the page advances whatever the checkbox state.
        this.activity.jumpToNextPage();
    }
}
