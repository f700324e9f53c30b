/*
 * A background startup job. It adds the app's home-screen shortcut and waits one second. If the
 * checked package is missing and the device flag is set, it adds an install shortcut for that app.
 * It then sets shortcutCreated, which SplashWaitTask polls.
 */
package unnamed;

import com.jm.android.jumeiclock.JuMeiProject;
import com.jm.android.jumeiclock.R;

public class SplashInitTask implements Runnable {
    final JuMeiProject project;

    public SplashInitTask(JuMeiProject project) {
        this.project =project;
    }

    @Override
    public void run() {

        AppInstallUtils.addShortcut(project, JuMeiProject.class, project.getString(R.string.app_label), R.drawable.icon);
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if(!AppInstallUtils.isPackageInstalled(project, "com.jm.android.jumei") && DeviceSetup.isFlagSet(project)) {
            AppInstallUtils.addInstallShortcut(project, "聚美优品", R.drawable.shortcut_jumei);
        }

        // Set even when the sleep was interrupted, so the splash poll can go on.
        project.shortcutCreated = true;
    }
}
