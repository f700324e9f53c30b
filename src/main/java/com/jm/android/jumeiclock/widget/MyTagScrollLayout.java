/*
 * Lays out children left to right in rows with fixed gaps, starts a new row when a child would
 * cross the right edge, and starts a new page, shifted one full view width to the right, when that
 * new row would cross the bottom edge. The user pages horizontally by dragging. onMeasure measures
 * every child and then calls countPages, which walks the same rows and pages to set pageCount;
 * scrollToPage clamps its target to that count. onLayout repeats the walk to place the children,
 * so the two walks must stay in step. onInterceptTouchEvent decides when the layout takes a
 * gesture, and onTouchEvent drags the content, then flings or snaps through the Scroller that
 * computeScroll advances on each frame.
 */
package com.jm.android.jumeiclock.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 标签布局:子view逐行排列,一页放不下时放到下一页,可以左右滑动翻页
 */
public class MyTagScrollLayout extends ViewGroup {

    /**
     * Animates the page changes started in scrollToPage; computeScroll reads it on each frame, and
     * a touch-down stops it.
     */
    private Scroller scroller;
    /**
     * 0 means the layout is not dragging and 1 means it has taken the gesture;
     * onInterceptTouchEvent sets it, and both touch methods reset it on up or cancel.
     */
    private int touchState = 0;
    /**
     * The page that scrollToPage last chose; fling decisions step from this page, not from the
     * current scrollX.
     */
    private int currentPage;
    private int startPage = 0;
    /**
     * Pages needed at the last measure; it is at least 1, because countPages starts counting from
     * page 1.
     */
    private int pageCount;
    /**
     * X of the previous event, shared by both touch methods, so each drag step is measured from
     * the last move and not from the touch-down.
     */
    private float lastTouchX;
    private VelocityTracker velocityTracker;
    private int touchSlop;

    /**
     * Gap in pixels before the first child of a row and between children; the same gap is also
     * kept free at the right edge.
     */
    private final int horizontalPadding = 20;
    private final int verticalPadding = 10;
    /**
     * Sizes from the last onMeasure specs; page n (counting from 0) starts at x = n * viewWidth.
     */
    private int viewWidth;
    private int viewHeight;

    /**
     * 计算pageCount，也就是按当前的宽高一共需要多少页
     * 
     * @param childCount
     */
    private void countPages(int childCount) {

        // left is where the next child would start on the current row, and top is the top of that
        // row.
        int left = horizontalPadding;
        int top = verticalPadding;
        int page = 1; // 当前的页码


        // 逐个计算,按scrolllayout的实际宽高来处理
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            // 判断当前的布局能否继续放的下
            if (left + width <= (viewWidth - horizontalPadding)) { // 如果当前正在布局的行按现在的游标位置加上新的view的宽度,还没有超过本身的边界,则不换行
                left += (width + horizontalPadding);
            } else { // 当前行放不下了,换行
                // The new row moves down by the wrapping child's height plus the gap.
                top += (height + verticalPadding);
                if (top + height <= (viewHeight - verticalPadding)) { // 判断现在的top是不是会出界
                    // The wrapping child becomes the first child of the new row, so left is set to
                    // just past it.
                    left = horizontalPadding + width + horizontalPadding; // 页码不变
                } else { // 换行后放不下,换到下一页
                    // A new page starts only when the new row would cross the bottom edge; the
                    // wrapping child then goes to the top row of the next page.
                    page++; // 说明被挤到下一页了
                    top = verticalPadding; // 到了下一页的顶部
                    left = horizontalPadding + width + horizontalPadding;
                }
            }
        }
        setPageCount(page);
    }

    /**
     * 根据当前的scrollX回滚到最接近的那个页
     */
    public void snapToPage() {
        // Adding half a width rounds to the nearest page: with width 400 and scrollX 250, (250 +
        // 200) / 400 = 1, while scrollX 150 gives 0.
        int whichPage = (getScrollX() + (getWidth() / 2)) / getWidth();
        scrollToPage(whichPage);
    }

    /**
     * 设置页数
     * 
     * @param pageCount
     */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * 滚到指定的页,whichPage会被限制在0到pageCount - 1之间
     * 
     * @param whichPage
     */
    public void scrollToPage(int whichPage) {

        // Example with pageCount 3: a target of 5 becomes 2 and a target of -1 becomes 0.
        whichPage = Math.max(0, Math.min(whichPage, pageCount - 1));
        // When the view already sits exactly on that page, no animation starts and currentPage is
        // left unchanged.
        if (getScrollX() != (whichPage * getWidth())) {

            final int delta = (whichPage * getWidth()) - getScrollX();
            // The duration is twice the distance in milliseconds, so 400 px takes 800 ms.
            scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
            currentPage = whichPage;
            // invalidate leads to a draw, and drawing calls computeScroll, which moves the scroll
            // position.
            invalidate(); // Redraw the layout
        }
    }

    /**
     * 滚动器没有完成时更新滚动位置，来促动动画滚动
     */
    @Override
    public void computeScroll() {
        // computeScrollOffset returns true while the animation runs; each frame applies the new
        // position and posts another redraw, so the loop stops once the Scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * 拦截子view的触摸事件,横向滑动超过touchSlop时由本控件处理
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        // Once the layout is dragging, later moves are taken at once without checking the slop
        // again.
        if ((action == MotionEvent.ACTION_MOVE) && (touchState != 0)) {
            return true;
        }

        final float x = ev.getX();

        switch (action) {// 代表是什么手势事件 ACTION_CANCEL代表其他的控件处理了事件
            case MotionEvent.ACTION_DOWN:
                lastTouchX = x;
                // 滚动动画还没结束的话，直接进入滚动状态
                touchState = scroller.isFinished() ? 0 : 1;
                break;

            case MotionEvent.ACTION_MOVE:
                // 滑动距离超过touchSlop才算滚动
                final int xDiff = (int) Math.abs(lastTouchX - x);
                // Only horizontal distance counts, so a vertical move leaves the gesture with the
                // child.
                if (xDiff > touchSlop) {
                    touchState = 1;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchState = 0;
                break;
        }

        // 返回true代表这个viewGroup截获事件，交给onTouchEvent处理
        // 返回false,就是交给子控件自己处理
        return touchState != 0;
    }

    /**
     * 逐行放置子view,一页放不下时放到下一页
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Repeats the walk in countPages and places each child as it goes; the offset (page - 1) *
        // viewWidth moves later pages to the right of the visible area.
        int childLeft =  horizontalPadding;
        int childTop =  verticalPadding;
        int page = 1; // 当前的页码
        final int count = getChildCount();

        // 逐个布局,按scrolllayout的实际宽高来处理
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            int childWidth = view.getMeasuredWidth();
            int childHeight = view.getMeasuredHeight();
            // 判断当前的布局能否继续放的下
            if (childLeft + childWidth <= (viewWidth - horizontalPadding)) {//如果当前正在布局的行按现在的游标位置加上新的view的宽度,还没有超过本身的边界,则不换行
                // Example: a 100 px wide child on page 2, with viewWidth 300 and childLeft 20, is
                // laid out from x 320 to x 420.
                view.layout(childLeft + (page - 1) * viewWidth, childTop, (childLeft + (page - 1) * viewWidth + childWidth), childTop + childHeight);
                childLeft += (childWidth + horizontalPadding);
            } else { // 当前行放不下了,换行
                childTop += (childHeight + verticalPadding);
                if (childTop + childHeight <= (viewHeight - verticalPadding)) { //判断现在的top是不是会出界
                    // Puts the wrapping child at the start of the new row on the same page.
                    final int pageLeft = horizontalPadding + (page - 1) * viewWidth; //页码不变
                    view.layout(pageLeft, childTop, (pageLeft + childWidth), childTop + childHeight);
                    childLeft = horizontalPadding + childWidth + horizontalPadding;

                } else { // 换行后放不下,换到下一页
                    page++; //说明被挤到下一页了
                    childTop = verticalPadding;//到了下一页的顶部
                    // Uses the page number after page++, so the child lands at the left of the
                    // next page.
                    final int pageLeft = horizontalPadding + (page - 1) * viewWidth;
                    view.layout(pageLeft, childTop, (pageLeft + childWidth), childTop + childHeight);
                    childLeft = horizontalPadding + childWidth + horizontalPadding;
                }
            }
        }
    }
    
    /**
     * 开始测量,先调用自己这层,然后在调用子view
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The sizes are taken from the specs whatever their mode, so a wrap_content parent still
        // gets the full size it offers.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
 
        final int count = getChildCount();
        // Each child gets this layout's own specs with no padding, resolved against its
        // LayoutParams.
        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            final LayoutParams cParams = child.getLayoutParams();
            // 无论是有用的还是没用的都要调用测量方法进行测量
            child.measure(getChildMeasureSpec(widthMeasureSpec, 0, cParams.width),
                    getChildMeasureSpec(heightMeasureSpec, 0, cParams.height)); // 这个测量方法会最终调用不同view重写的onMeasure方法
        }

        // 这里要把页数计算放在最后,因为countPages方法要用到上面每个子view的measureWidth和measureHeight属性
    
        countPages(count);
    }
    
    /**
     * 处理滑动和翻页
     * 
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tracker is obtained lazily and recycled on release, so each gesture starts with
        // fresh velocity data.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain(); // 速度追踪类
        }
        velocityTracker.addMovement(event);

        final int action = event.getAction();
        final float x = event.getX();
        switch (action) {

            case MotionEvent.ACTION_DOWN:
                // Touching during an animation stops it where it is, so the drag continues from
                // the current position.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
             lastTouchX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                final int deltaX = (int) (lastTouchX - x);// 相对滑动就是和原来的lastTouchX相比
                lastTouchX = x;
                // A positive deltaX moves the content left: a finger that moves left by 30 px
                // gives deltaX 30.
                scrollBy(deltaX, 0); // scroll by specific x,y distance
                break;
            case MotionEvent.ACTION_UP:
                final VelocityTracker tracker = velocityTracker;
                // A unit of 1000 makes the velocity pixels per second.
                tracker.computeCurrentVelocity(1000);
                final int xVelocity = (int) tracker.getXVelocity();// 获取当前的滑动速度，每秒多少像素的那种
                // A fling to the right faster than 600 px/s goes back one page unless the view is
                // on the first page, and one to the left faster than 600 px/s goes forward unless
                // it is on the last page; any other release snaps to the nearest page.
                if (xVelocity > 600 && currentPage > 0) {// 向右滑动速度大，就往前翻一页，当前的页码跳到当前页码的前一个页码
                    scrollToPage(currentPage - 1);
                } else if (xVelocity < -600 && currentPage < (pageCount - 1)) {// 向左滑动速度大，就往后翻一页
                    scrollToPage(currentPage + 1);
                } else {
                    snapToPage();
                }
                if (velocityTracker != null) {
                    velocityTracker.recycle(); // 释放
                    velocityTracker = null;
                }

                touchState = 0;
                break;

            case MotionEvent.ACTION_CANCEL:
                touchState = 0;
                break;
        }

        // Returning true for every event keeps the rest of the gesture coming to this method.
        return true;
    }


	/**
	 * 构造方法一
	 * 
	 * @param context
	 * @param attrs
	 */
	public MyTagScrollLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * 构造方法二
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public MyTagScrollLayout(Context context, AttributeSet attrs, int defStyle) {
		// The Scroller and touchSlop must exist before any touch or scroll call reaches the view.
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		currentPage = startPage;
		final ViewConfiguration configuration = ViewConfiguration.get(getContext());
		touchSlop = configuration.getScaledTouchSlop();
	}


}
