/*
 * Runnable that writes one bitmap to the file path in key on a pool thread, via
 * BitmapCache.saveToSdcard.
 */
package unnamed;

import android.graphics.Bitmap;

final class BitmapSaveTask implements Runnable {
    final String key;
    final Bitmap bitmap;

    BitmapSaveTask(String key, Bitmap bitmap) {
        this.key = key;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        BitmapCache.saveToSdcard(key, bitmap);
    }
}
