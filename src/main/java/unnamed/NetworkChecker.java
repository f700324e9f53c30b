/*
 * Groups static helpers for network checks and user prompts with the loading, saving and naming of
 * share images. The prompts go through ToastUtil, so a new message replaces any toast still
 * showing, and the dialog can send the user to the system wireless settings. Images are loaded
 * through BitmapCache and written as full-quality JPEG. File names can be derived from a URL's
 * last path segment or from the current time.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 网络状态与提示, 以及分享图片的下载和保存。
 */
public class NetworkChecker {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Needs a connected active network; one that is only connecting counts as unavailable.
        return info != null && info.isConnected();
    }

    public static void showNetworkError(Activity activity) {
        ToastUtil.makeText(activity, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
    }

    public static void showNoNetworkTip(Activity activity) {
        ToastUtil.makeText(activity, "当前网络不可用，请稍后再试", Toast.LENGTH_SHORT).show();
    }

    public static void showNetworkDialog(final Activity activity) {
        new AlertDialog.Builder(activity).setTitle("小美提示").setMessage("当前网络不可用，是否设置网络？")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the settings screen from the activity that showed the dialog; the
                        // negative button has a null listener, so it only dismisses.
                        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                }).setNegativeButton("取消", null).show();
    }

    /** 先查内存和 SD 卡缓存, 没有再下载 */
    public static Bitmap loadImage(String url) {
        return BitmapCache.loadBitmapWithCallback(url, null);
    }

    /** 存为 JPEG: dir + name (dir 须以 / 结尾) */
    public static void saveImage(Bitmap bitmap, String dir, String name) {
        if (bitmap == null) return;
        // Plain string concatenation: dir "/sdcard/share/" and name "a.jpg" give
        // "/sdcard/share/a.jpg".
        File file = new File(dir + name);
        // Creates any missing parent folders first, so the file can be opened in a new directory.
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (Exception e) {
            // Failures are only logged; the caller gets no sign that nothing was written.
            Logger.getInstance().error("NetworkChecker", "saveImage " + file + ": " + e);
        }
    }

    /** 与读取方一致: 路径为 getCacheDir() + name */
    public static void saveImageToCache(Context context, Bitmap bitmap, String name) {
        saveImage(bitmap, context.getCacheDir().toString(), name);
    }

    public static void deleteFile(File file) {
        if (file.exists()) file.delete();
    }

    /** 地址里的文件名, 不带扩展名 */
    public static String fileNameFromUrl(String url) {
        String name = url == null ? null : Uri.parse(url).getLastPathSegment();
        if (name == null) return "";
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static String timeStamp() {
        return String.valueOf(System.currentTimeMillis());
    }
}
