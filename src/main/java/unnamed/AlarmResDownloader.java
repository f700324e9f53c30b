/*
 * Downloads a zipped resource bundle for a GodInfo, unpacks it and records the extracted images
 * and audio in the database, reporting each stage to a Handler as an integer message code.
 * downloadRes queues an AlarmResDownloadTask on a pool of three threads. downloadZipToSd streams
 * the archive to disk and then calls unzipDownloadedFile, which unpacks it beside the zip and
 * calls applyExtractedResources. Failures along the way send msgError, and a finished run ends
 * with msgComplete.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AlarmResDownloader{
	/**
	 * A fixed pool of three threads, so at most three downloads run at once and any further ones
	 * wait in the queue.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(3);

	/**
	 * Preferred target directory on external storage; downloadZipToSd falls back to the app's
	 * internal files directory when this one cannot be created.
	 */
	private final String alarmRingDir = Environment.getExternalStorageDirectory() + "/jmclock/AlarmRing/";
	private String filesDirPath;
	private Context context;

    /**
     * Codes sent to the download handler: ready once before the first read, progress repeatedly
     * while reading, and error, invalid URL or complete as outcomes.
     */
    private final int msgReady = 11,
            msgProgress = 1,
            msgError = 2,
            msgInvalidUrl = 5,
            msgComplete = 8;

	/**
	 * Set by downloadZipToSd from the response header and from the file's size on disk; they are
	 * fields, so they can be read outside the method while a download runs.
	 */
	int contentLength;
	long downloadedBytes = 0;
	public AlarmResDownloader(Context context) {
		this.context = context;
	}
	

    /**
     * Rejects non-network URLs before opening any connection. IOExceptions from connecting or
     * reading propagate to the caller.
     */
    final void downloadZipToSd(GodInfo alarmInfo, Handler downloadHandler) throws IOException {
        String url = alarmInfo.url;
        Logger.getInstance().debug("doDownloadTheFileToSD url = "+url);
        if(!URLUtil.isNetworkUrl(url)){
            //非法url
            downloadHandler.sendEmptyMessage(msgInvalidUrl);
            return;
        }
        URL downloadURL = new URL(url);
        URLConnection connection = downloadURL.openConnection();
        connection.setDoInput(true);
        connection.connect();
        InputStream stream = connection.getInputStream();
        contentLength = connection.getContentLength();
        // A length below 1 means the server reported no size (-1) or an empty body; the download
        // is abandoned with msgError and no file is created.
        if(contentLength < 1){
            downloadHandler.sendEmptyMessage(msgError);
            stream.close();

        }else if (stream == null) {
            downloadHandler.sendEmptyMessage(msgError);
            throw new RuntimeException("stream is null");
        }else{
            String alarmResDirectory;
            if(FileHelper.ensureDirectory(alarmRingDir)){
                alarmResDirectory = alarmRingDir;// 如果sdcard目录存在，则用sdcard目录
            }else{
                filesDirPath = context.getFilesDir().getAbsolutePath()+"/";
                alarmResDirectory = filesDirPath;// 如果sdcard目录不存在，则使用files目录
            }

            String fileName = url.substring(
                    url.lastIndexOf("/")+1,
                    url.indexOf(".zip")+".zip".length());
            File zipFile = new File(alarmResDirectory + fileName);
            FileOutputStream downloadFileStream = new FileOutputStream(zipFile);

            try {
                long sendTime = System.currentTimeMillis();
                downloadHandler.sendEmptyMessage(msgReady);

                byte buf[] = new byte[1024];
                // An initial progress message goes out before any bytes are read.
                downloadHandler.sendMessage(downloadHandler.obtainMessage(msgProgress));
                do {
                    int numread = stream.read(buf);
                    if (numread <= 0){
                        break;
                    }
                    downloadFileStream.write(buf, 0, numread);
                    // Progress is taken from the file's length on disk rather than from a running
                    // sum of numread.
                    downloadedBytes = zipFile.length();

                    // Throttles progress messages to at most one per 200 ms, so a fast download
                    // does not flood the handler's queue.
                    if(System.currentTimeMillis() - sendTime > 200) {
                        sendTime = System.currentTimeMillis();
                        downloadHandler.sendMessage(downloadHandler.obtainMessage(msgProgress));
                    }
                } while (true);
            } finally {
                try {
                    stream.close();
                    downloadFileStream.close();
                } catch (Exception e) {
                    // A failed close is reported here, but it does not stop the unzip step below.
                    downloadHandler.sendEmptyMessage(msgError);
                    Logger.getInstance().error("AlarmManager","doDownloadTheFileToSD ex = "+e.getMessage());
                }
            }

            Logger.getInstance().debug("AlarmManager","onComplete");
            unzipDownloadedFile(alarmInfo, alarmResDirectory, fileName, downloadHandler, url);
		}
	}
	
	/**
	 * Expects the archive to unpack into a folder named after the zip without its extension,
	 * holding image/ and audio/ subfolders; for god1.zip that is resDirPath + "god1/image/".
	 */
	private void applyExtractedResources(GodInfo alarmInfo, String resDirPath, Handler downloadHandler,
                                         String url) {
        Logger.getInstance().debug("AlarmManager", "updateSQLite");
        if(TextUtils.isEmpty(url)){
            downloadHandler.sendEmptyMessage(msgError);
            return;
        }
        String tempName = url.substring(url.lastIndexOf("/")+1);
        int end = tempName.indexOf(".zip")+".zip".length();
        String resUnzippedDirName = tempName.substring(0, end).replace(".zip", "");
        String resUnzippedFullDirName = resDirPath + resUnzippedDirName + "/";

        alarmInfo.selectedIndex = 1;

        // 图片
        File[] imageFiles = new File(resUnzippedFullDirName + "image/").listFiles();
        for(File imageFile : imageFiles){
            Logger.getInstance().debug("imageFile.name = " + imageFile.getName());
            // Names containing "._" are skipped. Images are matched by name fragment, and a later
            // match overwrites an earlier one for the same field.
            if(imageFile.getName().contains("._")){
                continue;
            }
            if(imageFile.getName().contains("god_img")){
                alarmInfo.imgFilePath = imageFile.getAbsolutePath();
            }else if(imageFile.getName().contains("lock_screen_img")){
                alarmInfo.lockScreenPicPath = imageFile.getAbsolutePath();
            }else if(imageFile.getName().contains("wakeup_succ_window_img")){
                alarmInfo.wakeUpSuccessPicPath = imageFile.getAbsolutePath();
            }else if(imageFile.getName().contains("god_home_img")){
                alarmInfo.godHomePicPath = imageFile.getAbsolutePath();
            }

        }
        // The GodInfo is saved with its new image paths before any audio rows are added.
        DbFacade.updateGod(context, alarmInfo);

        // 语音
        File[] audioFiles = new File(resUnzippedFullDirName + "audio/").listFiles();
        // One AudioInfo is reused and only filePath changes between inserts, so each accepted
        // audio file yields one insertAudio call carrying the shared god fields.
        AudioInfo audio = new AudioInfo();
        audio.godId = alarmInfo.godId;
        audio.godLabel = alarmInfo.label;
        audio.artist = alarmInfo.name;
        for(File audioFile : audioFiles){
            String audioPath = audioFile.getAbsolutePath();
            if(TextUtils.isEmpty(audioPath) || audioPath.contains("._")){
                continue;
            }
            if(audioPath.endsWith(".mp3") || audioPath.endsWith(".3gp") || audioPath.endsWith(".mp4") || audioPath.endsWith(".m4a") || audioPath.endsWith(".wav")){
                audio.filePath = audioFile.getAbsolutePath();
                DbFacade.insertAudio(context, audio);
            }
        }

        downloadHandler.sendEmptyMessage(msgComplete);
	}

    /**
     * Creates a handler per download to receive the message codes, hands the work to the thread
     * pool and returns without waiting.
     */
    public void downloadRes(Context context, GodInfo alarmInfo, int alarmId) {
        Logger.getInstance().debug("downloadGodAlarmRes");
        AlarmResDownloadHandler downloadHandler = new AlarmResDownloadHandler(this,alarmInfo, context, alarmId);
        executor.execute(new AlarmResDownloadTask(this,alarmInfo, downloadHandler));
    }

    /**
     * The zip is deleted whether or not unpacking succeeds; unzipFile returns -1 on failure and 1
     * otherwise.
     */
    public void unzipDownloadedFile(GodInfo alarmInfo, String resDirPath, String zipFileName, Handler downloadHandler, String url) {
        String absoluteZipFileName = resDirPath + zipFileName;
        File zipFile = new File(absoluteZipFileName);
        if(zipFile.exists()){
            Logger.getInstance().debug("AlarmManager", "zipFile.exists()");
            int result = FileHelper.unzipFile(zipFile, resDirPath);
            zipFile.delete();
            if(result != -1){
                applyExtractedResources(alarmInfo, resDirPath, downloadHandler, url);
            }else{
                downloadHandler.sendEmptyMessage(msgError);
            }
        }else{
            downloadHandler.sendEmptyMessage(msgError);
        }
    }
}
