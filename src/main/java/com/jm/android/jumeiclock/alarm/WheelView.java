/*
 * Draws a vertical picker of adapter strings and turns drags and flings into a pixel offset that
 * moves the current item one step each time the offset passes a full row height. Touches go to a
 * gesture listener built on this view. An ACTION_UP that the listener does not consume calls
 * justify, which starts the Scroller and queues a message on the animation handler. The static
 * accessors take the wheel as an argument so those helper objects can read and change the private
 * scroll state. scrollingOffset always holds only the leftover pixels after the last step, and
 * finishScrolling sets it back to zero.
 */
package com.jm.android.jumeiclock.alarm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import unnamed.WheelAdapter;
import unnamed.WheelGestureListener;
import unnamed.WheelScrollHandler;

/**
 * 滚轮选择器: 显示 adapter 的若干项, 中间一项为当前项. 拖动/甩动后对齐到最近的项.
 */
public class WheelView extends View {
	/**
	 * Number of rows in the measured height; onDraw also paints one extra row above and one below
	 * these.
	 */
	private static final int VISIBLE_ITEMS = 5;
	/**
	 * justify treats an offset of at most this many pixels as already aligned, and adds it to the
	 * jump when snapping past half a row.
	 */
	private static final int MIN_DELTA_FOR_SCROLLING = 1;
	private static final int SCROLLING_DURATION = 400;
	// 动画消息: 0 甩动, 1 对齐
	private static final int MESSAGE_JUSTIFY = 1;

	private WheelAdapter adapter;
	private int currentItem;
	private final int itemHeight;
	/**
	 * Pixel shift of every row from its aligned position. A positive value moves rows down, toward
	 * earlier items, because doScroll subtracts offset / itemHeight from currentItem.
	 */
	private int scrollingOffset;
	private boolean isScrollingPerformed;
	private int lastScrollY;
	public boolean isCyclic;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final GestureDetector gestureDetector;
	private final Scroller scroller;
	private final Handler animationHandler = new WheelScrollHandler(this);

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		paint.setTextSize(24 * density);
		paint.setTextAlign(Paint.Align.CENTER);
		itemHeight = (int) (40 * density);
		gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
	}

	/**
	 * Removes both animation messages (0 and MESSAGE_JUSTIFY), so setNextMessage leaves at most
	 * one of them pending.
	 */
	public static void clearMessages(WheelView wheel) {
		wheel.animationHandler.removeMessages(0);
		wheel.animationHandler.removeMessages(MESSAGE_JUSTIFY);
	}

	public static void setNextMessage(WheelView wheel, int message) {
		clearMessages(wheel);
		wheel.animationHandler.sendEmptyMessage(message);
	}

	public static Handler getAnimationHandler(WheelView wheel) {
		return wheel.animationHandler;
	}

	public static int getCurrentItemIndex(WheelView wheel) {
		return wheel.currentItem;
	}

	public static int getItemHeight(WheelView wheel) {
		return wheel.itemHeight;
	}

	public static int getLastScrollY(WheelView wheel) {
		return wheel.lastScrollY;
	}

	public static void setLastScrollY(WheelView wheel, int y) {
		wheel.lastScrollY = y;
	}

	public static Scroller getScroller(WheelView wheel) {
		return wheel.scroller;
	}

	public static int getScrollingOffset(WheelView wheel) {
		return wheel.scrollingOffset;
	}

	public static WheelAdapter getWheelAdapter(WheelView wheel) {
		return wheel.adapter;
	}

	public static boolean isScrollingPerformed(WheelView wheel) {
		return wheel.isScrollingPerformed;
	}

	public static void startScrolling(WheelView wheel) {
		wheel.isScrollingPerformed = true;
	}

	/** 滚动 delta 像素, 每滚过一项高度当前项变一次 */
	public static void doScroll(WheelView wheel, int delta) {
		int count = wheel.adapter.getCount();
		wheel.scrollingOffset += delta;
		// Integer division truncates toward zero: with itemHeight 40, an offset of 90 gives 2
		// steps and an offset of -90 gives -2.
		int steps = wheel.scrollingOffset / wheel.itemHeight;
		int pos = wheel.currentItem - steps;
		if (wheel.isCyclic) {
			// Wraps into 0..count-1 even for negative values: with count 10, pos -2 becomes 8.
			pos = ((pos % count) + count) % count;
		} else if (pos < 0) {
			// At the first item only the steps actually taken are removed from the offset, so any
			// overshoot stays in scrollingOffset.
			steps = wheel.currentItem;
			pos = 0;
		} else if (pos >= count) {
			steps = wheel.currentItem - count + 1;
			pos = count - 1;
		}
		// Saved because setCurrentItem zeroes scrollingOffset whenever the index changes. Example:
		// currentItem 3, offset 90, height 40 gives item 1 with offset 90 - 80 = 10.
		int offset = wheel.scrollingOffset;
		wheel.setCurrentItem(pos);
		wheel.scrollingOffset = offset - steps * wheel.itemHeight;
		wheel.invalidate();
	}

	/** 对齐到最近的项 */
	public static void justify(WheelView wheel) {
		// Matches the start y of 0 that the Scroller is given below.
		wheel.lastScrollY = 0;
		int offset = wheel.scrollingOffset;
		// The offset may be rounded to a neighbour only if one exists in that direction: a
		// positive offset needs an earlier item, a negative one a later item.
		boolean canMove = offset > 0 ? wheel.currentItem > 0 : wheel.currentItem < wheel.adapter.getCount() - 1;
		if ((wheel.isCyclic || canMove) && Math.abs(offset) > wheel.itemHeight / 2) {
			// Past half a row, the offset jumps by one row plus MIN_DELTA_FOR_SCROLLING across
			// zero: with height 40, an offset of 25 becomes -16.
			offset += offset < 0 ? wheel.itemHeight + MIN_DELTA_FOR_SCROLLING : -(wheel.itemHeight + MIN_DELTA_FOR_SCROLLING);
		}
		// An offset of 0 or ±1 ends the scroll at once instead of animating.
		if (Math.abs(offset) > MIN_DELTA_FOR_SCROLLING) {
			wheel.scroller.startScroll(0, 0, 0, offset, SCROLLING_DURATION);
			setNextMessage(wheel, MESSAGE_JUSTIFY);
		} else {
			wheel.finishScrolling();
		}
	}

	public void finishScrolling() {
		isScrollingPerformed = false;
		scrollingOffset = 0;
		invalidate();
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		isCyclic = cyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Does nothing when there is no adapter or it is empty. An out-of-range index is ignored
	 * unless the wheel is cyclic, in which case it wraps (count 12, index -1 gives 11). Passing
	 * the same index keeps the current offset.
	 */
	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			index = ((index % count) + count) % count;
		}
		if (index != currentItem) {
			scrollingOffset = 0;
			currentItem = index;
			invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxLength = adapter == null ? 2 : adapter.getMaxTextLength();
		// Leaves room for maxLength widths of "0" plus two more. With no adapter the value 2 gives
		// four widths.
		int width = (int) (paint.measureText("0") * (maxLength + 2));
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		int count = adapter.getCount();
		// Baseline that puts the text's vertical middle at half the height; ascent is negative, so
		// the sum is subtracted.
		float center = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
		// Runs i from -3 to 3 so that rows shifted partly into view by scrollingOffset are also
		// drawn at the edges.
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			int index = currentItem + i;
			if (isCyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(adapter.getItem(index), getWidth() / 2f, center + i * itemHeight + scrollingOffset, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only an ACTION_UP that the gesture detector did not consume snaps the wheel. Returning
		// true every time keeps this view receiving the rest of each touch sequence.
		if (adapter != null && !gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			justify(this);
		}
		return true;
	}
}
