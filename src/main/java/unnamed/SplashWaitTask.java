/*
 * Polls off the UI thread until initDone, shortcutCreated and JuMeiProject.isReady() are all true
 * and no dialog is showing, or until a cap is reached. It then sends message 11 to the activity's
 * handler.
 */
package unnamed;

import com.jm.android.jumeiclock.JuMeiProject;

public class SplashWaitTask implements Runnable {
    final JuMeiProject project;

    public SplashWaitTask(JuMeiProject project) {
        this.project =project;
    }

    @Override
    public void run() {

        // poll every 200 ms until initialization is done, at most 100 times
        int i = 0;
        while (true) {
            try {
                Thread.sleep(200);
                i++;
            } catch (InterruptedException e) {
                // An interrupted sleep skips the counter and the checks, so such rounds do not
                // count toward the cap.
                e.printStackTrace();
                continue;
            }
            if (project.initDone && project.shortcutCreated && JuMeiProject.isReady()) {
                if (project.dialog == null) {
                    break;
                } else if (!project.dialog.isShowing()) {
                    break;
                }
            }
            // The cap is 100 counted rounds of 200 ms, about 20 seconds, after which message 11 is
            // sent anyway.
            if (i >= 100)
                break;
        }
        JuMeiProject.getHandler(project).sendMessage(JuMeiProject.getHandler(project).obtainMessage(11));
    }
}
