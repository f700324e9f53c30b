/*
 * Handler created with no Looper argument, so it runs on the thread that built it. It turns
 * download status codes into calls on the GodInfo: progress, failure, start, and on completion
 * handleAction with the alarm id. Progress is computed from the downloader's downloadedBytes and
 * contentLength fields as they stand at the moment the message is handled.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

class AlarmResDownloadHandler extends Handler {
    final AlarmResDownloader owner;
    final GodInfo alarm;
    final Context context;
    final int alarmId;

    AlarmResDownloadHandler(final AlarmResDownloader owner,
                     final GodInfo alarm,
                     final Context context,
                     final int alarmId) {
        super();
        this.owner = owner;
        this.alarm = alarm;
        this.context = context;
        this.alarmId = alarmId;
    }


    @Override
    public void handleMessage(Message msg) {
        // 1: 进度, 2: 失败, 5: 非法url, 8: 完成, 11: 就绪
        if(msg.what == 1){
            // Integer percent math: 51,200 of 204,800 bytes gives 25. The log then shows both
            // sizes in KB with two decimals.
            Logger.getInstance().debug("AlarmManager","下载进度="+ (int)(owner.downloadedBytes * 100 / owner.contentLength));
            Logger.getInstance().debug("AlarmManager", "完成大小=" + owner.downloadedBytes * 100 / owner.contentLength + "%  " +
                    String.format("%1$04.2f", (float) owner.downloadedBytes / 1024) + "KB" +
                    "/"+String.format("%1$04.2f", (float)owner.contentLength / 1024) + "KB");
            alarm.onProgressUpdate(alarm, (int) (owner.downloadedBytes * 100 / owner.contentLength));

        }else if(msg.what == 2){
            alarm.onDownloadFail(alarm);

        }else if(msg.what == 5){
            // An invalid url is reported exactly like a failed download.
            alarm.onDownloadFail(alarm);

        }else if(msg.what == 8){
            Logger.getInstance().debug("AlarmManager", "handler DOWN_Complete");
            alarm.handleAction(context, alarm, alarmId);
        }else if(msg.what == 11){
            alarm.onDownloadStart(alarm);
        }
    }

}
