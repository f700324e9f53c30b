/*
 * Runnable that carries a GodRankingActivity and a raw ArrayList of gods for DbFacade.saveGods;
 * the list is held by reference, so changes made to it before run reach the save.
 */
package unnamed;

import com.jm.android.jumeiclock.alarm.GodRankingActivity;

import java.util.ArrayList;

public class GodRankingListTask implements Runnable {
    final GodRankingActivity activity;
    final ArrayList list;

    public GodRankingListTask(GodRankingActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        // Records are stored first, and only then is sendRankingData called.
        DbFacade.saveGods(activity, list);
        GodRankingActivity.sendRankingData(activity);
    }
}
