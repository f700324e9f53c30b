/*
 * Downloads the file at the URL passed in the starting intent and reports progress and completion
 * through notifications. onHandleIntent waits 8 seconds unless FLAG_DOWNLOAD_NOW is set, sets
 * context and notificationManager, then calls downloadFromUrl. That method checks connectivity and
 * calls startDownload, which derives fileName and runs a DownloadTask on a new thread. The two
 * copy methods fill the shared totalBytes and downloadedBytes fields and post message codes to the
 * DownloadHandler; static accessors expose this state to those helpers. The progress notification
 * uses id 0 and is cancelled when the install notification, id 1, is posted.
 */
package com.jm.android.jumeiclock.app;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.jm.android.jumeiclock.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import unnamed.DownloadHandler;
import unnamed.DownloadTask;
import unnamed.Logger;

public class DownloadService extends IntentService {

    private final String tag = "DownloadService";
    private String filePath;
    private String fileName;
    public Context context = null;
    /**
     * Set from Content-Length before any byte is copied. An unknown length (-1) or 0 takes the
     * failure path, so a copy loop only runs when this is at least 1.
     */
    private long totalBytes;
    private long downloadedBytes;
    /**
     * Codes posted to handler; each must stay distinct because the handler tells events apart only
     * by this number.
     */
    private final int msgProgress = 1;
    private final int msgRetry = 2;
    private final int msgNoNetwork = 4;
    private final int msgInvalidUrl = 5;
    private final int msgDownloadFailed = 6;
    private final int msgAborted = 7;
    private final int msgDownloadComplete = 8;
    private NotificationManager notificationManager;

    private android.support.v4.app.NotificationCompat.Builder notificationBuilder;
    /**
     * Stays false unless the intent asks for an immediate download; when false, onHandleIntent
     * sleeps before starting.
     */
    private boolean downloadNow = false;
    private String appName = "";

    /**
     * The worker thread gets an empty name. filePath stays empty until setFilePath is called, so
     * the SD copy needs that call first.
     */
    public DownloadService() {
        super("");
        filePath = "";
        fileName = "";
    }

    public final Handler handler = new DownloadHandler(this);

    /**
     * Always returns the APK MIME type, whatever file is passed.
     */
    private String getApkMimeType(File apkFile) {
        return "application/vnd.android.package-archive";

    }

    /**
     * Cancels progress notification 0 and builds an ACTION_VIEW intent for filePath with the APK
     * MIME type. It then posts an auto-cancelling notification with id 1. FLAG_CANCEL_CURRENT
     * replaces any earlier pending intent with request code 1.
     */
    private void showInstallNotification() {

        logMessage("下载完成！");

        notificationManager.cancel(0);
        File apkFile = new File(filePath);
        final Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        final String type = getApkMimeType(apkFile);
        intent.putExtra("loadapk", "loadapk");
        intent.setDataAndType(Uri.fromFile(apkFile), type);
        PendingIntent pi = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // The builder is normally the one reused from the progress notification, so the title,
        // text and progress below must all be overwritten.
        if (notificationBuilder == null) {
            notificationBuilder = new android.support.v4.app.NotificationCompat.Builder(context);
        }
        notificationBuilder.setContentTitle(appName + "下载成功，点击安装").setContentText("").setSmallIcon(
                R.drawable.down_app_small_logo);
        // Passing max 0 removes the progress bar left on the reused builder.
        notificationBuilder.setProgress(0, 0, false);
        notificationBuilder.setContentIntent(pi);
        notificationBuilder.setTicker(appName + "下载成功，点击安装");
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setOngoing(false);

        notificationManager.notify(1, notificationBuilder.build());
    }

    /**
     * Copies the response into filePath; savePath is only created as a directory. An invalid link
     * posts msgInvalidUrl without opening a connection.
     */
    private void downloadFileToSd(String savePath, String link) throws IOException {
        if (!URLUtil.isNetworkUrl(link)) {
            handler.sendEmptyMessage(msgInvalidUrl);
        } else {
            Logger.getInstance().log(tag, "doDownloadTheFileToSD");
            URLConnection conn = new URL(link).openConnection();
            conn.setDoInput(true);
            conn.connect();

            InputStream is = conn.getInputStream();
            totalBytes = conn.getContentLength();

            // getContentLength returns -1 when the server sends no length, so such responses are
            // reported as failed without reading the body.
            if (totalBytes >= 1) {
                if (is == null) {
                    throw new RuntimeException("stream is null");
                }

                File targetDir = new File(savePath);
                if (!targetDir.exists()) {
                    targetDir.mkdirs();
                }

                File targetFile = new File(filePath);

                FileOutputStream fos = new FileOutputStream(targetFile);

                try {
                    byte[] buf = new byte[1024];
                    int count = -1;
                    long start = System.currentTimeMillis();
                    while ((count = is.read(buf)) > 0) {
                        fos.write(buf, 0, count);

                        // Takes the file's length after each write instead of summing counts.
                        // FileOutputStream writes straight to the file, so this equals the bytes
                        // written so far.
                        downloadedBytes = targetFile.length();
                        long curr = System.currentTimeMillis();
                        // Throttles progress messages. With reads at 400, 800 and 1200 ms, only
                        // the 1200 ms read posts a message, and the window then restarts from that
                        // moment.
                        if (curr - start > 1000) {
                            start = System.currentTimeMillis();
                            handler.sendMessage(handler.obtainMessage(msgProgress));
                        }
                    }
                } finally {
                    try {
                        is.close();
                        fos.close();
                    } catch (Exception ex) {
                    }
                }

                // Posted only after the loop ends and the streams are closed, so the file is
                // complete when the handler sees it.
                handler.sendEmptyMessage(msgDownloadComplete);
            } else {
                handler.sendEmptyMessage(msgDownloadFailed);
            }
        }
    }

    /**
     * Does the same as the SD copy, but writes to a private app file named fileName.
     * MODE_WORLD_READABLE lets other apps read it. downloadedBytes is summed from the read counts
     * here.
     */
    private void downloadFileToRom(String savePath, String link) throws IOException {
        if (!URLUtil.isNetworkUrl(link)) {
            handler.sendEmptyMessage(msgInvalidUrl);
        } else {
            Logger.getInstance().log(tag, "doDownloadTheFileToROM");
            URLConnection conn = new URL(link).openConnection();
            conn.setDoInput(true);
            conn.connect();

            InputStream is = conn.getInputStream();
            totalBytes = conn.getContentLength();

            if (totalBytes >= 1) {
                if (is == null) {
                    throw new RuntimeException("stream is null");
                }

                // Only the directory is created from savePath; the bytes go to the app's files
                // directory.
                File targetDir = new File(savePath);
                if (!targetDir.exists()) {
                    targetDir.mkdirs();
                }

                FileOutputStream outStream = context.openFileOutput(fileName, Context.MODE_WORLD_READABLE);
                try {
                    long curr = -1;
                    long start = -1;
                    // Reset so that a second download in the same service instance starts its
                    // progress at zero.
                    downloadedBytes = 0;
                    byte[] buf = new byte[1024];
                    int count = -1;
                    start = System.currentTimeMillis();
                    while ((count = is.read(buf)) > 0) {
                        outStream.write(buf, 0, count);

                        downloadedBytes += count;

                        curr = System.currentTimeMillis();
                        if (curr - start > 1000) {
                            start = System.currentTimeMillis();
                            handler.sendMessage(handler.obtainMessage(msgProgress));
                        }
                    }
                } finally {
                    try {
                        is.close();
                        outStream.close();
                    } catch (Exception e) {
                    }
                }

                handler.sendEmptyMessage(msgDownloadComplete);
            } else {
                handler.sendEmptyMessage(msgDownloadFailed);
            }
        }
    }

    private void startDownload(String url) {
        Logger.getInstance().log(tag, "开始下载，下载地址=" + url);
        if (!TextUtils.isEmpty(url)) {
            fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
            try {
                new Thread(new DownloadTask(this, url)).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(DownloadService.this, "下载地址好像不对哦", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Relies on the context field, which onHandleIntent must set before calling this.
     */
    public void downloadFromUrl(String url) {
        if (!isNetworkAvailable(context)) {
            handler.sendEmptyMessage(msgNoNetwork);
        } else {
            startDownload(url);
        }
    }

    /**
     * Returns false on any exception, including a null context or no active network.
     */
    public boolean isNetworkAvailable(Context context) {
        boolean isAvailable = false;
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo info = manager.getActiveNetworkInfo();

            if (info != null && info.isConnected()) {
                isAvailable = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isAvailable;
    }

    /**
     * Does nothing if the path does not exist; the result of delete is ignored.
     */
    public void deleteDownloadedFile(String path) {
        File file = new File(path);

        if (file.exists()) {
            file.delete();
        }
    }

    public void logMessage(String message) {
        Logger.getInstance().log(tag, message);
    }

    /**
     * Static accessors let helper classes that hold a service reference read and write its private
     * state.
     */
    public static String getFileName(DownloadService service) {
        return service.fileName;
    }

    public static String getFilePath(DownloadService service) {
        return service.filePath;
    }

    public static void setFilePath(DownloadService service, String filePath) {
        service.filePath = filePath;
    }

    public static long getDownloadedBytes(DownloadService service) {
        return service.downloadedBytes;
    }

    public static long getTotalBytes(DownloadService service) {
        return service.totalBytes;
    }

    public static void downloadFileToSd(DownloadService service, String savePath, String link) throws IOException {
        service.downloadFileToSd(savePath, link);
    }

    public static void downloadFileToRom(DownloadService service, String savePath, String link) throws IOException {
        service.downloadFileToRom(savePath, link);
    }

    /**
     * 下载进度通知（id 0，下载完成时由showInstallNotification取消）
     */
    public static void showProgressNotification(DownloadService service) {
        if (service.notificationBuilder == null) {
            service.notificationBuilder = new android.support.v4.app.NotificationCompat.Builder(service.context);
        }
        // The percentage multiplies before dividing so integer division keeps precision. For
        // example, 512000 * 100 / 2048000 = 25. Using long arithmetic avoids overflow on large
        // files.
        service.notificationBuilder.setContentTitle(service.appName + "正在下载").setSmallIcon(R.drawable.down_app_small_logo)
                .setProgress(100, (int) (service.downloadedBytes * 100L / service.totalBytes), false).setOngoing(true);
        service.notificationManager.notify(0, service.notificationBuilder.build());
    }

    public static void showInstallNotification(DownloadService service) {
        service.showInstallNotification();
    }

    /**
     * Runs on the IntentService worker thread, so the 8-second sleep blocks only that thread.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        downloadNow = intent.getBooleanExtra("FLAG_DOWNLOAD_NOW", false);
        if (!downloadNow) {
            try {
                Thread.sleep(8000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Must be set before downloadFromUrl, because the network check and the notifications read
        // context and notificationManager.
        context = getApplicationContext();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Bundle extra = intent.getExtras();
        if (extra != null) {
            String url = extra.getString("url");
            // If the extra is missing, appName stays "", so notification titles show only the
            // fixed suffix.
            if (extra.getString("appName") != null) {
                appName = extra.getString("appName");
            }
            // url may be null; startDownload's isEmpty check sends that case to the toast.
            downloadFromUrl(url);
        }

    }
}
