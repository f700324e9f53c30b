/*
 * A background job. When the checked package is not installed, it copies the bundled APK asset to
 * downloads and records whether that archive is valid. In either case it then sends message 12 to
 * the activity's handler.
 */
package unnamed;

import com.jm.android.jumeiclock.JuMeiProject;

public class JumeiInstallTask implements Runnable {
    final JuMeiProject project;

    public JumeiInstallTask(JuMeiProject project) {
        this.project =project;
    }

    @Override
    public void run() {
        if(!AppInstallUtils.isPackageInstalled(project, "com.jm.android.jumei")) {
            AppInstallUtils.copyAssetToDownloads(project, "jumeiapp.apk");
            JuMeiProject.setApkCheckResult(project, AppInstallUtils.isApkArchiveValid(project, "jumeiapp.apk"));
        }
        JuMeiProject.getHandler(project).sendEmptyMessage(12);
    }
}
