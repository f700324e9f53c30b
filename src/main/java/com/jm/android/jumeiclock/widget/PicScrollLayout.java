/*
 * Shows its children side by side, each measured with this layout's exact size, and pages between
 * them one screen at a time. onMeasure requires exact specs, measures every child with them, and
 * scrolls to currentScreen. onLayout places the visible children left to right, and scrollToScreen
 * animates through the Scroller that computeScroll advances on each frame. onTouchEvent drags the
 * content, blocks dragging past the first or last screen, and on release flings, steps forward one
 * screen, or snaps back. When the view is already on the last screen, it snaps back and calls
 * scrollListener.onScrollEnd.
 */
package com.jm.android.jumeiclock.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import unnamed.ScrollListener;

/**
 * 横向分屏滚动的布局,每个子view占一屏,在最后一屏继续往后滑时通知scrollListener
 */
public class PicScrollLayout extends ViewGroup {

    /**
     * Animates the screen changes started in scrollToScreen; computeScroll advances it on each
     * frame.
     */
    private Scroller scroller;
    /**
     * The screen that scrollToScreen last chose; drag limits and release decisions read it, and
     * onMeasure scrolls back to it.
     */
    private int currentScreen;
    private int defaultScreen = 0;

    private VelocityTracker velocityTracker;

    /**
     * Shared by both touch methods: REST between gestures, SCROLLING once this layout drives the
     * gesture.
     */
    private int touchMode = TOUCH_MODE_REST;

    private static final int TOUCH_MODE_REST = 0;// 手指抬起来无事件状态
    private static final int TOUCH_MODE_SCROLLING = 1; // 滑动状态

    private int touchSlop;
    private float lastTouchX;
    private float lastTouchY;

    /**
     * Null unless set elsewhere; each onScrollEnd call checks it for null first.
     */
    private ScrollListener scrollListener = null;

    public PicScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PicScrollLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        // The view starts on defaultScreen, which is 0.
        currentScreen = defaultScreen;
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * 根据当前的scrollX回滚到最接近的那个屏
     */
    public void snapToScreen() {
        // Rounds to the nearest screen: with width 480 and scrollX 700, (700 + 240) / 480 = 1.
        int whichScreen = (getScrollX() + (getWidth() / 2)) / getWidth();
        scrollToScreen(whichScreen);
    }

    /**
     * 滚到指定的屏,whichScreen会被限制在0到子view个数 - 1之间
     * 
     * @param whichScreen
     */
    public void scrollToScreen(int whichScreen) {

        // The target is clamped by the child count: with 4 children, 6 becomes 3; with no
        // children, the result is 0.
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        if (getScrollX() != (whichScreen * getWidth())) {

            final int delta = (whichScreen * getWidth()) - getScrollX();
            // The duration is twice the distance in milliseconds.
            scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
            currentScreen = whichScreen;
            invalidate(); // Redraw the layout
        }
    }

    /**
     * 滚动器没有完成时更新滚动位置，来促动动画滚动
     */
    @Override
    public void computeScroll() {
        // While the Scroller runs, each frame applies its position and posts another redraw.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * 只在滑动状态下的ACTION_MOVE时拦截子view的事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        // Once scrolling, later moves are intercepted without checking the slop again.
        if ((action == MotionEvent.ACTION_MOVE) && (touchMode != TOUCH_MODE_REST)) {
            return true;
        }

        final float x = ev.getX();
        final float y = ev.getY();

        switch (action) {// 代表是什么手势事件 ACTION_CANCEL代表其他的控件处理了事件
            case MotionEvent.ACTION_DOWN:
                lastTouchX = x;
                lastTouchY = y;
                // A touch-down scrolls only while a fling is still running; otherwise a move must
                // pass touchSlop first, so a child's tap is not taken.
                touchMode = scroller.isFinished() ? TOUCH_MODE_REST : TOUCH_MODE_SCROLLING;
                break;

            case MotionEvent.ACTION_MOVE:
                // 滑动距离超过touchSlop才算滚动
                if ((int) Math.abs(lastTouchX - x) > touchSlop) {
                    // Only horizontal distance is compared with touchSlop.
                    touchMode = TOUCH_MODE_SCROLLING;
                }

                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Lifting or cancelling returns the mode to rest, so the next touch-down starts
                // fresh.
                touchMode = TOUCH_MODE_REST;
                break;
        }

        // 其余情况不拦截,交给子控件自己处理
        return false;
    }

    /**
     * Returns false for every key without calling the superclass, so this layout handles no keys
     * at all, not even the default key handling of View.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return false;
    }

    /**
     * 把可见的子view依次横向排开
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = getChildCount();

        // Children are placed edge to edge from x 0; when each child is as wide as the layout,
        // child i starts at i * width, the same offset that scrollToScreen scrolls to. GONE
        // children are skipped and take no space.
        int childLeft = 0;

        for (int i = 0; i < childCount; i++) {
            final View childView = getChildAt(i);
            if (childView.getVisibility() != View.GONE) {
                final int childWidth = childView.getMeasuredWidth();
                childView.layout(childLeft, 0, childLeft + childWidth, childView
                        .getMeasuredHeight());
                childLeft += childWidth;
            }
        }

    }

    /**
     * 开始测量,先调用自己这层,然后在调用子view
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Both dimensions must be exact; any other mode throws an IllegalStateException.
        if (widthMode != MeasureSpec.EXACTLY) {

            throw new IllegalStateException("ScrollLayout only canmCurScreen"
                    + " run at EXACTLY mode!");
        }

        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            throw new IllegalStateException("ScrollLayout only can"
                    + " run at EXACTLY mode!");
        }

        final int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            // Each child gets this layout's own exact specs, so each child fills one full screen.
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }

        // Keeps the current screen in view after a measure: at width 480, screen 2 gives scrollX
        // 960.
        scrollTo(currentScreen * width, 0);
    }

    /**
     * 处理滑动和翻屏
     * 
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Obtained lazily and recycled only on the scrolling release path.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain(); // 速度追踪类
        }
        velocityTracker.addMovement(event);

        final int action = event.getAction();
        final float x = event.getX();

        switch (action) {

            case MotionEvent.ACTION_DOWN:
                // A touch during an animation stops it where it is, and the drag continues from
                // there.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastTouchX = x;
                touchMode = TOUCH_MODE_SCROLLING; // no child took the touch-down: this layout drags
                break;
            case MotionEvent.ACTION_MOVE:
                final int deltaX = (int) (lastTouchX - x);// 相对滑动就是和原来的lastTouchX相比
                lastTouchX = x;
                // On the first screen a rightward finger move (deltaX < 0) is dropped; on the last
                // screen any move with deltaX >= 0 is dropped. With a single child, only the
                // first-screen check applies.
                boolean allow = true;

                // 边界情况不允许往过了边界的方向滚动
                if (currentScreen == 0) {
                    if (deltaX < 0) {
                        allow = false;
                    }
                } else if (currentScreen == getChildCount() - 1) {
                    if (deltaX >= 0) {
                        allow = false;
                    }
                }
                if (allow)
                    scrollBy(deltaX, 0);
                break;
            case MotionEvent.ACTION_UP:
                // At 600 px/s either way, a fast fling moves one screen. A slower release also
                // moves forward one screen, so a slow drag never goes back. On the first screen a
                // rightward fling only snaps.
                if (touchMode == TOUCH_MODE_SCROLLING) {
                    final VelocityTracker tracker = velocityTracker;
                    tracker.computeCurrentVelocity(1000);
                    final int xVelocity = (int) tracker.getXVelocity();// 获取当前的滑动速度，每秒多少像素的那种
                    if (xVelocity > 600) {// 快速向右滑动
                        if (currentScreen > 0) { // 向右滑动速度大，就往前翻一屏
                            scrollToScreen(currentScreen - 1);
                        }
                        else{
                            snapToScreen();// 已经是第一屏,回到最接近的屏
                        }

                    } else if (xVelocity < -600) { // 快速向左滑动
                        if (currentScreen < getChildCount() - 1) {// 向左滑动速度大，就往后翻一屏
                            scrollToScreen(currentScreen + 1);
                        } else  {
                            // A leftward fling or a slow release on the last screen snaps back and
                            // then notifies the listener.
                            snapToScreen();// 已经是最后一屏,回到最接近的屏并通知监听
                            if (scrollListener != null)
                                scrollListener.onScrollEnd();

                        }

                    } else {// 滑动速度不够快时也往后翻一屏
                        if (currentScreen < getChildCount() - 1) {
                            scrollToScreen(currentScreen + 1);
                        } else  {// 已经是最后一屏
                            snapToScreen();
                            if (scrollListener != null)
                                scrollListener.onScrollEnd();
                        }

                    }

                    if (velocityTracker != null) {
                        velocityTracker.recycle(); // 释放
                        velocityTracker = null;
                    }
                } else {
                    // Without a drag in progress, the release still steps forward one screen, or
                    // on the last screen it snaps back without notifying the listener.
                    if (currentScreen < getChildCount() - 1) {
                        scrollToScreen(currentScreen + 1);
                    } else {
                        snapToScreen();
                    }

                }

                // Every release returns to rest, whichever path was taken.
                touchMode = TOUCH_MODE_REST;
                break;

            case MotionEvent.ACTION_CANCEL:
                touchMode = TOUCH_MODE_REST;
                break;
        }

        // Claiming the gesture from ACTION_DOWN on keeps its later moves coming here.
        return true;
    }

}
