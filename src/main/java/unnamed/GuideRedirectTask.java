/*
 * Runs on the activity's handler and routes the launch. A stored guide version other than "1.0"
 * opens GuidePageActivity and finishes the launching activity with a zoom transition; otherwise
 * JuMeiProject.startMain takes over.
 */
package unnamed;

import android.content.Intent;

import com.jm.android.jumeiclock.JuMeiProject;
import com.jm.android.jumeiclock.R;
import com.jm.android.jumeiclock.app.GuidePageActivity;

class GuideRedirectTask implements Runnable {
    final GuideDispatchTask task;

    GuideRedirectTask(GuideDispatchTask dispatchTask) {
        this.task = dispatchTask;
    }

    @Override
    public void run() {
        // show the guide pages unless they were already seen for version "1.0"
        if (!"1.0".equals(DeviceTokenCallback.getInstance(task.project.getApplicationContext()).getGuideVersion())) {
            task.project.startActivity(new Intent(task.project, GuidePageActivity.class));
            task.project.finish();
            // Called right after finish, so the zoom animations replace the default transition for
            // this switch.
            task.project.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        } else {
            JuMeiProject.startMain(task.project);
        }
    }
}
