package unnamed;

/**
 * Runs on a pool thread; key is the image url, loaded under the default cacheDir.
 */
final class BitmapLoadTask implements Runnable {
    final String key;
    final BitmapHandler callback;

    BitmapLoadTask(String key, BitmapHandler callback) {
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run() {
        BitmapCache.loadBitmapWithCallback(key, callback);
    }
}
