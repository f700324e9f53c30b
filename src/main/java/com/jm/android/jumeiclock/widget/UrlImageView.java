/*
 * ImageView that shows the bitmap for a URL. setUrl tries the memory cache first. On a miss it
 * starts an async load through a BitmapHandler bound to the main looper, with this view as the
 * callback. onBitmapLoaded applies a result only when its key matches the cache path of the latest
 * URL.
 */
package com.jm.android.jumeiclock.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.BitmapCache;
import unnamed.BitmapCallback;
import unnamed.BitmapHandler;

public class UrlImageView extends ImageView implements BitmapCallback {

	protected String url = "";
	protected String pendingUrl = "";

	private BitmapHandler loader;

	public UrlImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}

	public UrlImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init();
	}

	private void init() {
		this.loader = new BitmapHandler(getContext().getMainLooper(), this);
	}

	public void setUrl(String aUrl) {

		// A string that is not a URL is ignored, so the previous url and image stay in place.
		if (!BitmapCache.isUrl(aUrl)) {
			return;
		}

		this.url = aUrl;

		Bitmap bmp = BitmapCache
				.getFromMemory(BitmapCache.cachePathFor(this.url));
		if (bmp != null) {
			setImageBitmap(bmp);
		} else {
			BitmapCache.loadAsync(this.url, this.loader);
		}
	}

	@Override
	public void onBitmapLoaded(String key, Bitmap bmp) {
		String path = BitmapCache.cachePathFor(this.url);
		// Loads started for an earlier URL can finish after setUrl has moved on; comparing keys
		// drops those stale bitmaps.
		if ((path != null) && (path.equals(key))) {
			setImageBitmap(bmp);
		}
	}

}
