/*
 * Click listener that passes its GodWakeYouUpActivity to the static openRankingPage on each click.
 */
package unnamed;

import android.view.View;

import com.jm.android.jumeiclock.alarm.GodWakeYouUpActivity;

public class GodWakeUpClickListener implements View.OnClickListener {
    final GodWakeYouUpActivity activity;

    public GodWakeUpClickListener(GodWakeYouUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        GodWakeYouUpActivity.openRankingPage(activity);
    }
}
