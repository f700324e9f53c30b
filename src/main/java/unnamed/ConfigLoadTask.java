/*
 * A background startup job. It waits until any dialog on the activity has closed, then initialises
 * app settings and the application and requests the clock config into a BindResponse. It applies
 * that bound flag if the activity is still alive, then sends message 13 to the activity's handler.
 * It sleeps in a loop, so it must not run on the UI thread.
 */
package unnamed;

import com.jm.android.jumeiclock.JuMeiApplication;
import com.jm.android.jumeiclock.JuMeiProject;

import java.util.HashMap;
import java.util.Map;

public class ConfigLoadTask implements Runnable {
    final JuMeiProject project;

    public ConfigLoadTask(JuMeiProject project) {
        this.project =project;
    }

    @Override
    public void run() {
        // wait until the dialog has been closed
        while (project.dialog != null && project.dialog.isShowing()) {
            try {
                Thread.sleep(500);
            } catch (Exception e) {
                // An interrupt only ends the wait early; the setup below still runs.
                break;
            }
        }
        DeviceSetup.initAppSettings(project);
        JuMeiApplication.init(project.getApplicationContext());
        Map params = new HashMap();
        params.put("path", "config/clock.json");
        params.put("fromapp", "jmclock");
        BindResponse response = new BindResponse();
        ApiClient.request(project, "config/clock.json" , params, response);

        // applyFlag runs only while the activity is not finishing, and it reads isBound() from the
        // response after the request call has returned.
        if (JuMeiProject.getHandler(project) != null && project != null && !project.isFinishing()) {
            DeviceSetup.applyFlag(project, response.isBound());
        }
        // Message 13 is sent even when applyFlag was skipped, whenever a handler is there to take it.
        if (JuMeiProject.getHandler(project) != null) {
            JuMeiProject.getHandler(project).sendEmptyMessage(13);
        }
    }
}
