/*
 * Prepares image loading by creating the BitmapCache singleton and, when external storage is
 * mounted, its cache directory; it also reports whether the active network is anything other than
 * WiFi.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 图片加载的准备: 内存缓存与 SD 卡缓存目录。
 */
public class ImageLoader {

    public void init(Activity activity) {
        // Called only for its side effect; the returned instance is discarded.
        BitmapCache.getInstance();
        if (StorageUtils.isExternalStorageAvailable()) {
            FileHelper.ensureDirectory(BitmapCache.cacheDir);
        }
    }

    /** 不在 WiFi 下时为 true: 此时按用户设置可以不加载图片 */
    public static boolean isNotOnWifi(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Having no active network also counts as not on WiFi, so the result is true when offline.
        return info == null || info.getType() != ConnectivityManager.TYPE_WIFI;
    }
}
