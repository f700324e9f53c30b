/*
 * Moves from whatever thread runs it onto the activity's handler, posting a GuideRedirectTask that
 * chooses between the guide pages and the main screen.
 */
package unnamed;

import com.jm.android.jumeiclock.JuMeiProject;

public class GuideDispatchTask implements Runnable {
    final JuMeiProject project;

    public GuideDispatchTask(JuMeiProject project) {
        this.project = project;
    }

    @Override
    public void run() {
        JuMeiProject.getHandler(project).post(new GuideRedirectTask(this));
    }
}
