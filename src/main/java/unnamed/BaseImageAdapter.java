/*
 * A base list adapter that fills ImageViews from a shared in-memory bitmap cache. On a cache miss
 * it starts a background load through a BitmapHandler, which is given the activity's main looper
 * and this adapter as its callback. onBitmapLoaded then redraws the whole list. Subclasses supply
 * the rows; the defaults here report zero items, null items and null views.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class BaseImageAdapter extends BaseAdapter implements BitmapCallback {
    protected BitmapHandler handler;
    protected Activity activity;
    /** 图片加载完成前显示的图片，0 表示留空 */
    protected int defaultImage = 0;

    public BaseImageAdapter(Activity activity) {
        // The handler gets the activity's main looper, and this adapter is passed to it as the
        // callback for finished loads.
        this.handler = new BitmapHandler(activity.getMainLooper(), this);
        this.activity = activity;
    }

    public void loadImageInto(ImageView image, String url, int position) {

        // The placeholder is set (or the image cleared) before the cache lookup, so a recycled row
        // never keeps the previous row's picture while its own one loads. A cache hit overwrites
        // it at once.
        if (defaultImage != 0) {
            image.setImageResource(defaultImage);
        } else {
            image.setImageBitmap(null);
        }
        // The lookup is keyed by the cache path derived from the URL, not by the URL string
        // itself.
        Bitmap bitmap = BitmapCache.getFromMemory(BitmapCache.cachePathFor(url));
        if (bitmap != null) {
            image.setImageDrawable(new BitmapDrawable(bitmap));
        } else {
            // not cached yet: load in the background, onBitmapLoaded refreshes the list
            BitmapCache.loadAsync(url, handler);
        }
    }

    public void setDefaultImage(int resId) {
        this.defaultImage = resId;
        // Redraws the rows so the new default shows at once.
        notifyDataSetChanged();
    }

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        // Both arguments are ignored. Rebinding every row makes getView call loadImageInto again,
        // which can then find the bitmap in the memory cache.
        notifyDataSetChanged();
    }

    public ListItem getItemAt(int i) {
        return null;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup vg) {
        return null;
    }
}
