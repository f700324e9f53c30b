/*
 * Click handler for the help text on the last ring list row. It opens the help activity through
 * the clicked view's context and does not use the adapter it holds.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jm.android.jumeiclock.app.JuMeiHlpActivity;

class HelpClickListener implements View.OnClickListener {
    final RingListAdapter adapter;

    HelpClickListener(RingListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        v.getContext().startActivity(new Intent(v.getContext(), JuMeiHlpActivity.class));
    }
}
