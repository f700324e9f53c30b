/*
 * Turns message codes from DownloadService into logs, notifications and user messages on the
 * handler's thread. Code 1 logs the downloaded percentage and sizes in KB and refreshes the
 * progress notification. Codes 2, 4, 5 and 6 pass a fixed text to logMessage, 7 does nothing, 8
 * shows the install notification, and any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jm.android.jumeiclock.app.DownloadService;

public class DownloadHandler extends Handler {
    final DownloadService service;

    public DownloadHandler(DownloadService service) {
        super();
        this.service = service;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            Logger.getInstance().log("DownloadService", "下载进度="
                    + (int) (DownloadService.getDownloadedBytes(this.service) * 100L / DownloadService.getTotalBytes(this.service)));
            Logger.getInstance().log("DownloadService",
                    "完成大小="
                            + DownloadService.getDownloadedBytes(this.service) * 100L
                            / DownloadService.getTotalBytes(this.service)
                            + "%  "
                            + String.format("%1$04.2f", Float.valueOf(DownloadService.getDownloadedBytes(this.service) / 1024.0F)) + "KB/"
                            + String.format("%1$04.2f", Float.valueOf(DownloadService.getTotalBytes(this.service) / 1024.0F)) + "KB");
            DownloadService.showProgressNotification(this.service);
        } else if (message.what == 2) {
            this.service.logMessage("下载安装包异常？");
        } else if (message.what == 4) {
            this.service.logMessage("网络不可用,请检查网络连接!");
        } else if (message.what == 5) {
            this.service.logMessage("非合法有效的apk下载地址!");
        } else if (message.what == 6) {
            this.service.logMessage("服 务器回应的apk文件长度小于或等于0不合法!");
        } else if (message.what == 7) {
            ;
        } else if (message.what == 8) {
            DownloadService.showInstallNotification(this.service);
        }
    }
}
