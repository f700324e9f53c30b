/*
 * Handler that only stores a JuMeiBaseActivity; handleMessage is not overridden, so plain messages
 * do nothing.
 */
package unnamed;

import android.os.Handler;

import com.jm.android.jumeiclock.JuMeiBaseActivity;

public class ActivityHandler extends Handler {
    final JuMeiBaseActivity activity;

    public ActivityHandler(JuMeiBaseActivity activity) {
        super();
        this.activity = activity;
    }
}
