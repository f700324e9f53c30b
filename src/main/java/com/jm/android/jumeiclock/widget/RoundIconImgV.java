/*
 * Shows images through UrlImageView, but sets centre-crop scaling and passes each bitmap through
 * ScreenshotUtil.roundBitmap before handing it on.
 */
package com.jm.android.jumeiclock.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.ScreenshotUtil;

public class RoundIconImgV extends UrlImageView {

    public RoundIconImgV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundIconImgV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The scale type is set on every call, before the processed bitmap reaches the superclass.
        super.setImageBitmap(ScreenshotUtil.roundBitmap(this, bitmap));
    }
}
