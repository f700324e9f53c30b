/*
 * Runnable that runs downloadZipToSd for one GodInfo and turns any exception into message 2, which
 * the download handler reports as a failure.
 */
package unnamed;

import android.os.Handler;

class AlarmResDownloadTask implements Runnable {
    final AlarmResDownloader downloader;

	private GodInfo alarm;

	private Handler handler;
    public AlarmResDownloadTask(AlarmResDownloader downloader, GodInfo alarm, Handler handler){
        this.downloader = downloader;
		this.alarm = alarm;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			downloader.downloadZipToSd(alarm, handler);
		} catch (Exception e) {
			Logger.getInstance().error("AlarmManager","e = "+e.getMessage());
			handler.sendEmptyMessage(2);
		}
	}
}
