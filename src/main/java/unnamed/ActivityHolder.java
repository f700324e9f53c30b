/*
 * Holds one base activity in a final field and exposes it as an ActivityBridge.
 */
package unnamed;

import com.jm.android.jumeiclock.JuMeiBaseActivity;

public class ActivityHolder implements ActivityBridge {
    final JuMeiBaseActivity activity;

    public ActivityHolder(JuMeiBaseActivity activity) {
        this.activity = activity;
    }
}
