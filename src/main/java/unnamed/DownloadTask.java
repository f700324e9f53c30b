/*
 * Downloads the APK at apkUrl, first into a jmclock/apk folder on external storage and, if that
 * throws, into the app's internal files directory. Before downloading, each attempt sets the
 * service's file path to the target folder plus the file name and deletes any earlier file there.
 * If the second attempt also throws, message 2 goes to the service handler.
 */
package unnamed;

import android.os.Environment;

import com.jm.android.jumeiclock.app.DownloadService;

public class DownloadTask implements Runnable {
    final DownloadService service;
    final String apkUrl;

    public DownloadTask(DownloadService service, String apkUrl) {
        this.service = service;
        this.apkUrl = apkUrl;
    }

    @Override
    public void run() {
        boolean success = true;
        try {
            String sdcardDir = Environment.getExternalStorageDirectory() + "/jmclock/apk/";
            DownloadService.setFilePath(this.service, sdcardDir + DownloadService.getFileName(this.service));
            this.service.deleteDownloadedFile(DownloadService.getFilePath(this.service));
            DownloadService.downloadFileToSd(this.service, sdcardDir, apkUrl);
        } catch (Exception e) {
            success = false;
            Logger.getInstance().error("DownloadService", e.getMessage());
        }
        // SD卡下载失败时改存到应用内部目录
        if (!success) {
            try {
                String romDir = service.context.getFilesDir().getAbsolutePath() + "/";
                DownloadService.setFilePath(this.service, romDir + DownloadService.getFileName(this.service));
                this.service.deleteDownloadedFile(DownloadService.getFilePath(this.service));
                DownloadService.downloadFileToRom(this.service, romDir, apkUrl);
            } catch (Exception e) {
                // Message 2 makes DownloadHandler show its download failure text.
                this.service.handler.sendEmptyMessage(2);
                Logger.getInstance().error("DownloadService", e.getMessage());
            }
        }
    }
}
