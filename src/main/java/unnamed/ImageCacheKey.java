/*
 * Wraps a string so it can serve as a hash key, with equality and hash taken from the string
 * alone. It also supplies bitmap decode options for a given sample size.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageCacheKey {
    private String key;

    public ImageCacheKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }


    @Override
    public boolean equals(Object o) {
        if (null == o)
            return false;

        if (this == o)
            return true;

        if (getClass() != o.getClass())
            return false;

        if (!(o instanceof ImageCacheKey))
            return false;

        ImageCacheKey rhs = (ImageCacheKey) o;
        // Keys are equal exactly when their wrapped strings are equal, which matches hashCode, so
        // equal keys land in the same bucket.
        return key.equals(rhs.getKey());
    }


    @Override
    public int hashCode() {
        return key.hashCode();
    }

    /**
     * RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888. An inSampleSize of 4 decodes
     * a 1000x800 image at 250x200.
     */
    public static BitmapFactory.Options createDecodeOptions(int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inSampleSize = inSampleSize;
        return options;
    }
}
