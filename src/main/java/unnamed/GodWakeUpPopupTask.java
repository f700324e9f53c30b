/*
 * Runnable that shows the install prompt when the wake screen opens. The shared
 * JuMeiApplication.popupShown flag is cleared when shouldResetPopup allows it. The prompt shows
 * only if com.jm.android.jumei is absent and DeviceSetup.isFlagSet holds.
 */
package unnamed;

import com.jm.android.jumeiclock.JuMeiApplication;
import com.jm.android.jumeiclock.alarm.GodWakeYouUpActivity;

public class GodWakeUpPopupTask implements Runnable {
    final GodWakeYouUpActivity activity;

    public GodWakeUpPopupTask(GodWakeYouUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (JuMeiApplication.shouldResetPopup(activity)) {
            JuMeiApplication.popupShown = false;
        }

        if (!JuMeiApplication.popupShown) {
            if (!AppInstallUtils.isPackageInstalled(activity, "com.jm.android.jumei") && DeviceSetup.isFlagSet(activity)) {
                activity.showMessage("进入闹钟页面时的安装示例App弹窗");
            }

            // The flag is set whether or not the prompt appeared, so later runs skip the check
            // until a reset.
            JuMeiApplication.popupShown = true;
        }
    }
}
