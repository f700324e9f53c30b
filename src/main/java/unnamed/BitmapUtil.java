/*
 * Encodes a bitmap in memory as JPEG bytes at quality 90.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {
    /** 压成 JPEG 字节(如微信缩略图); recycle 为 true 时随后回收 bitmap */
    public static byte[] compressToBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        // Recycling runs only after compress, and the caller must not use the bitmap afterwards.
        if (recycle) bitmap.recycle();
        return out.toByteArray();
    }
}
