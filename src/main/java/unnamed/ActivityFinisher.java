/*
 * An ActionCallback whose onAction closes the ClockBaseActivity it was built with by calling
 * finish on it.
 */
package unnamed;

import com.jm.android.jumeiclock.app.ClockBaseActivity;

public class ActivityFinisher implements ActionCallback {
    final ClockBaseActivity activity;

    public ActivityFinisher(ClockBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        this.activity.finish();
    }
}
