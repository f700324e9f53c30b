/*
 * Reacts to message 0 by showing one upgrade dialog: forced when upgradeInfo.forceUpdate is "1" in
 * any letter case, optional otherwise. Other messages are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jm.android.jumeiclock.UpgradeCheckService;
import com.jm.android.jumeiclock.app.ClockBaseActivity;

public class UpgradeMessageHandler extends Handler {
    final ClockBaseActivity activity;

    public UpgradeMessageHandler(ClockBaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0x00:
                Log.i("MWP-upg", "handleMessage,MSG_NEED_UPG");
                // 与 UpgradeCheckService 共用 dialogShown：先到的检查弹出唯一的升级框
                if (UpgradeCheckService.dialogShown) break;
                // Set before the dialog is shown, so a later message 0 is dropped until something
                // such as RemindLaterAction clears it.
                UpgradeCheckService.dialogShown = true;
                if (ClockBaseActivity.upgradeInfo.forceUpdate != null && "1".equalsIgnoreCase(ClockBaseActivity.upgradeInfo.forceUpdate)) {
                    ClockBaseActivity.showForcedUpgradeDialog(this.activity);
                } else {
                    ClockBaseActivity.showOptionalUpgradeDialog(this.activity);
                }
                break;
            default:
                break;
        }
    }
}
