/*
 * A runnable that stores the given god list through DbFacade and then calls sendWakeData for the
 * activity.
 */
package unnamed;

import com.jm.android.jumeiclock.alarm.GodWakeYouUpActivity;

import java.util.ArrayList;

public class WakeAvatarListTask implements Runnable {
    final GodWakeYouUpActivity activity;
    /**
     * A raw ArrayList, passed by reference to DbFacade.saveGods.
     */
    final ArrayList list;

    public WakeAvatarListTask(GodWakeYouUpActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        // 先保存男神列表，再通知页面重新加载头像
        DbFacade.saveGods(activity, list);
        GodWakeYouUpActivity.sendWakeData(activity);
    }
}
