/*
 * Receives a loaded bitmap together with the cache key it was stored under.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapCallback {
    public void  onBitmapLoaded(String key, Bitmap bitmap);
}
