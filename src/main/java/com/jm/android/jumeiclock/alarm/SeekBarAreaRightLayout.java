/*
 * A RelativeLayout that claims a gesture for itself when it starts left of a 100 px strip at its
 * right edge.
 */
package com.jm.android.jumeiclock.alarm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class SeekBarAreaRightLayout extends RelativeLayout {

	public SeekBarAreaRightLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SeekBarAreaRightLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Take touches that start more than 100px from the right edge
			if (ev.getX() < getWidth() - 100) {
				return true;
			} else {
				return super.onInterceptTouchEvent(ev);
			}
		}
		return super.onInterceptTouchEvent(ev);
	}
}
