package unnamed;

/**
 * Runs on a pool thread; the image url is loaded under the default cacheDir.
 */
final class BitmapLoadTask implements Runnable {
    final String url;
    final BitmapHandler callback;

    BitmapLoadTask(String url, BitmapHandler callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        BitmapCache.loadBitmapWithCallback(url, callback);
    }
}
