/*
 * Feeds touch gestures on a WheelView into its scrolling. A touch-down stops a running scroll, and
 * a drag scrolls by the finger's movement. A fling starts the wheel's Scroller, then hands the
 * animation to the wheel's message loop.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.jm.android.jumeiclock.alarm.WheelView;

/**
 * Gesture listener.
 */
public class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {

    final WheelView wheel;

    public WheelGestureListener(WheelView wheel) {
        super();
        this.wheel = wheel;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returns true only when it had to stop a scroll, so only then is the down event consumed.
        if (WheelView.isScrollingPerformed(this.wheel)) {
            WheelView.getScroller(this.wheel).forceFinished(true);
            WheelView.clearMessages(this.wheel);
            System.out.println("isScrollingPerformed = " + WheelView.isScrollingPerformed(this.wheel));
            return true;
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        WheelView.startScrolling(this.wheel);
        // distanceY is the old position minus the new one, so it is negated: dragging down 12 px
        // scrolls by +12.
        WheelView.doScroll(this.wheel, (int) -distanceY);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The absolute offset, e.g. item 3 with 40 px items plus an offset of 10 gives 130.
        WheelView.setLastScrollY(this.wheel, WheelView.getCurrentItemIndex(this.wheel) * WheelView.getItemHeight(this.wheel) + WheelView.getScrollingOffset(this.wheel));

        int maxY;
        // A cyclic wheel flings without bounds; otherwise the range is 0 to count*itemHeight, e.g.
        // 0 to 400 for 10 items of 40 px.
        if (this.wheel.isCyclic) {
            maxY = Integer.MAX_VALUE;
        } else {
            maxY = WheelView.getWheelAdapter(this.wheel).getCount() * WheelView.getItemHeight(this.wheel);
        }

        int minY;
        if (this.wheel.isCyclic) {
            minY = -maxY;
        } else {
            minY = 0;
        }

        // start scrolling
        WheelView.getScroller(this.wheel).fling(0, WheelView.getLastScrollY(this.wheel), 0, (int) -velocityY / 2, 0, 0, minY, maxY);
        // Message code 0 is the one WheelScrollHandler answers by justifying the wheel once the
        // Scroller finishes.
        WheelView.setNextMessage(this.wheel, 0);
        return true;
    }

}
