/*
 * Plays an animated Movie decoded from a raw resource, and falls back to ordinary ImageView
 * drawing when no movie decodes. The constructor reads the auto_play attribute and gets a resource
 * id by reflection on the styled attributes. It decodes the movie and takes the movie's size from
 * a bitmap decoded from the same stream; onMeasure then reports that size. With auto-play, onDraw
 * draws the frame for the current time and invalidates on every frame to loop. Otherwise it shows
 * the first frame with a play icon centred on it, and a click plays one full cycle before
 * returning to that still frame.
 */
package com.jm.android.jumeiclock.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.jm.android.jumeiclock.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

public class PowerImageView extends ImageView implements View.OnClickListener {
    /**
     * Defaults to true, and is taken from the attribute only when a movie decodes.
     */
    private boolean autoPlay = true;
    /**
     * Set by a click and cleared in onDraw once a full cycle has been drawn.
     */
    private boolean clickTriggered;
    /**
     * Uptime in milliseconds when the current cycle began; 0 means no cycle is running.
     */
    private long startTime;
    private Movie movie;
    private int movieWidth, movieHeight;
    /**
     * Loaded only when autoPlay is false, and drawn over the still first frame.
     */
    private Bitmap pauseBitmap;

    public PowerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PowerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.PowerImageView);
        // 先读出属性,resolveRawResourceId会回收TypedArray
        boolean autoPlayAttr = typedArray.getBoolean(R.styleable.PowerImageView_auto_play, true);

        // A result of 0 means no id was found, and the view stays a plain ImageView.
        int resId = resolveRawResourceId(typedArray, context, attrs);
        if (resId != 0) {
            InputStream is = getResources().openRawResource(resId);
            movie = Movie.decodeStream(is);
            if (movie != null) {
                autoPlay = autoPlayAttr;
                // The movie's width and height are taken from this bitmap, which is decoded from
                // the same stream and recycled as soon as its size is read.
                Bitmap frame = BitmapFactory.decodeStream(is);
                movieWidth = frame.getWidth();
                movieHeight = frame.getHeight();
                frame.recycle();
                if (!autoPlay) {
                    pauseBitmap = BitmapFactory.decodeResource(getResources(),
                            R.drawable.video_play_btn_nor);
                    // A click listener is registered only in paused mode, where a click starts
                    // playback.
                    setOnClickListener(this);
                }
            }
            try {
                is.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Reads the private mValue field and returns its resourceId; any exception is printed and 0 is
     * returned. The finally block recycles the TypedArray in every case, so the caller must not
     * use it after this call.
     */
    private int resolveRawResourceId(TypedArray typedArray, Context context,
            AttributeSet attrs) {

        /*
         * Hack: read the private mValue field of the TypedArray via reflection
         * to get the resource id. The TypedArray is recycled afterwards.
         */

        try {
            // Retrieve a reference to the Value object being accessed
            Field valueField = TypedArray.class.getDeclaredField("mValue");
            valueField.setAccessible(true);
            TypedValue value = (TypedValue) valueField.get(typedArray);
            // Using it's resourceId we can build a android Movie object from an
            // image resource
            return value.resourceId;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }

        return 0;

    }

    /**
     * Returns true when the frame it draws ends a cycle. Example: duration 1200, startTime 5000
     * and now 6500 give relTime 300; the elapsed 1500 is at least 1200, so startTime resets to 0
     * and the next call starts a new cycle.
     */
    private boolean drawMovieFrame(Canvas c) {

        long now = SystemClock.uptimeMillis();

        if (startTime == 0) { // first time
            startTime = now;
        }

        int dur = movie.duration();
        // A movie that reports a zero duration is timed as 1000 ms.
        if (dur == 0) {
            dur = 1000;
        }

        int relTime = (int) ((now - startTime) % dur);
        movie.setTime(relTime);
        movie.draw(c, 0.0f, 0.0f);

        if (now - startTime >= dur) {
            startTime = 0;
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only clicks on a view whose id matches this view's id start playback.
        if (v.getId() == getId()) {
            clickTriggered = true;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas c) {
        if (movie == null) {
            super.onDraw(c);
        } else {
            if (autoPlay) {
                drawMovieFrame(c);
                // Invalidating after every frame keeps the movie looping for as long as the view
                // is drawn.
                invalidate();
            } else {
                if (clickTriggered) {
                    // Plays until a cycle ends, then drops back to the still frame with the play
                    // icon.
                    if (drawMovieFrame(c)) {
                        clickTriggered = false;
                    }
                    invalidate();
                } else {
                    movie.setTime(0);
                    movie.draw(c, 0.0f, 0.0f);
                    // Centres the icon within the movie bounds: a 200 x 200 movie and a 60 x 60
                    // icon put the icon at (70, 70).
                    final int x = (movieWidth - pauseBitmap.getWidth()) / 2;
                    final int y = (movieHeight - pauseBitmap.getHeight()) / 2;
                    c.drawBitmap(pauseBitmap, x, y, null);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 有gif时使用gif的尺寸
        if (movie != null) {
            // Replaces whatever the superclass measured, ignoring the specs, whenever a movie is
            // present.
            setMeasuredDimension(movieWidth, movieHeight);
        }
    }
}
