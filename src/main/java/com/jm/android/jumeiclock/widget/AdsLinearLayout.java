/*
 * Vertical layout that rebuilds itself from a list of DeepLink ads, one full-width image per ad,
 * and a click on an image opens that ad.
 */
package com.jm.android.jumeiclock.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import unnamed.DeepLink;

/**
 * 广告位：每条广告（DeepLink）显示为一张图片，点击后按链接跳转。
 */
public class AdsLinearLayout extends LinearLayout {

	public AdsLinearLayout(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public AdsLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void showAds(List ads, String position) {
		showAds(ads, position, false);
	}

	/**
	 * fitWidth 为 true 时图片拉伸铺满整个宽度。
	 */
	public void showAds(List ads, String position, boolean fitWidth) {
		// Old images are always removed first, so a null list leaves the layout empty.
		removeAllViews();
		if (ads == null) {
			return;
		}
		for (Object o : ads) {
			// Every element must be a DeepLink; any other type throws ClassCastException.
			final DeepLink ad = (DeepLink) o;
			UrlImageView image = new UrlImageView(getContext(), null);
			// Together with the WRAP_CONTENT height, adjustViewBounds lets each image's height
			// follow its aspect ratio.
			image.setAdjustViewBounds(true);
			// FIT_CENTER, which the two-argument overload uses, keeps the image's proportions.
			image.setScaleType(fitWidth ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.FIT_CENTER);
			image.setContentDescription(ad.title);
			image.setUrl(ad.imageUrl);
			image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ad.open(v.getContext());
				}
			});
			addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}
}
