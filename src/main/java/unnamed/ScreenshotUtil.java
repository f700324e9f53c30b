/*
 * Two bitmap helpers. One draws a laid-out view into an ARGB bitmap and saves it through
 * BitmapCache. The other crops a bitmap to a centred circle with transparent corners.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;

public class ScreenshotUtil {

    /** 把 view 画成图片存到 path (未布局的 view 不截) */
    public static void capture(View view, String path) {
        // An unmeasured view has zero size, and createBitmap rejects zero dimensions.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) return;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        BitmapCache.saveToSdcard(path, bitmap);
    }

    /** 居中裁成圆形 */
    public static Bitmap roundBitmap(View view, Bitmap bitmap) {
        if (bitmap == null) return null;
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The circle is drawn first as a mask; SRC_IN then keeps only the bitmap pixels inside it.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The offsets centre the image: a 200x100 bitmap gives size 100 and is drawn at x -50, y
        // 0, so its middle 100x100 is kept.
        canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f, paint);
        return out;
    }
}
