/*
 * Exercises the app's custom views in a Robolectric host activity, using native graphics so
 * drawing and bitmap pixels are real. Sizes are forced through size() with exact measure specs.
 * Scrolling is advanced by idling the main looper and then calling computeScroll, which brings the
 * final scroll position in. The clock checks depend on the system 12/24-hour setting and on the
 * wall clock, and the avatar check loads a picture from the test server.
 */
package com.jm.android.jumeiclock.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.jumeiclock.AppRun;
import com.jm.android.jumeiclock.R;
import com.jm.android.jumeiclock.alarm.DigitalClock;
import com.jm.android.jumeiclock.alarm.EnhanceDigitalClock;
import com.jm.android.jumeiclock.alarm.SeekBarAreaLeftLayout;
import com.jm.android.jumeiclock.alarm.SeekBarAreaRightLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/** The custom controls, inflated from the layouts that use them (a plain attribute set for the ones none uses). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ControlsTest extends AppRun {
    /**
     * A fully set-up host supplies the context, the layout inflater and the content resolver for
     * every view in this class.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * An attribute set with no attributes at all, for views built straight from their constructor.
     */
    private final AttributeSet attrs = Robolectric.buildAttributeSet().build();

    /**
     * Reads, from the Robolectric shadow, the resource id a drawable was created from, so pictures
     * are compared by resource and not by pixels.
     */
    private static int resId(Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    /**
     * Exact specs in both directions followed by a layout at the origin, the same as a parent that
     * gives the view a fixed w x h box.
     */
    private static void size(View v, int w, int h) {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
    }

    @Test
    public void clocksShowTheTimeInTheSystemFormat() {
        // 12-hour format first: 13:05 must show as 1:05, with a visible PM marker.
        ShadowSettings.set24HourTimeFormat(false);
        View row = host.getLayoutInflater().inflate(R.layout.alarm_time, null);
        DigitalClock clock = row.findViewById(R.id.digitalClock);
        TextView time = row.findViewById(R.id.timeDisplay), amPm = row.findViewById(R.id.am_pm);
        // Auto update is off, so the calendar set below, and not the running clock, decides the
        // text.
        clock.setAutoUpdate(false);
        host.setContentView(row);
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 13);
        c.set(Calendar.MINUTE, 5);
        clock.setCalendar(c);
        assertEquals("1:05", time.getText().toString());
        assertEquals(View.VISIBLE, amPm.getVisibility());
        assertEquals("PM", amPm.getText().toString());

        ShadowSettings.set24HourTimeFormat(true);
        // Changing the setting alone redraws nothing; the change is announced on the TIME_12_24
        // uri and the looper is idled so the clock's observer runs.
        host.getContentResolver().notifyChange(Settings.System.getUriFor(Settings.System.TIME_12_24), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("13:05", time.getText().toString());
        assertEquals(View.GONE, amPm.getVisibility());
        clock.setAutoUpdate(true); // while attached: detaching undoes only what attaching did
        // Replacing the content view detaches the clock.
        host.setContentView(new View(host));

        // EnhanceDigitalClock (no layout uses it) draws the current 24-hour time in digit pictures
        int[] digit = {R.drawable.digit_0, R.drawable.digit_1, R.drawable.digit_2, R.drawable.digit_3,
                R.drawable.digit_4, R.drawable.digit_5, R.drawable.digit_6, R.drawable.digit_7, R.drawable.digit_8,
                R.drawable.digit_9};
        EnhanceDigitalClock big = new EnhanceDigitalClock(host, attrs);
        EnhanceDigitalClock.assignCalendar(big, Calendar.getInstance());
        Calendar now;
        // Repeats until the minute stays the same across one update, so the expected hour and
        // minute match what was drawn. An update at 09:59:59.9 that reads the time after 10:00 is
        // simply taken again.
        do {
            now = Calendar.getInstance();
            EnhanceDigitalClock.updateTimeFor(big);
        } while (now.get(Calendar.MINUTE) != Calendar.getInstance().get(Calendar.MINUTE));
        int h = now.get(Calendar.HOUR_OF_DAY), m = now.get(Calendar.MINUTE);
        View hourTens = big.findViewById(R.id.hour_tens_digit);
        // The hour tens digit is hidden only for hours 1 to 9. Hour 7 gives GONE, while hour 0
        // gives VISIBLE with digit_0, as 00.
        assertEquals(h > 0 && h < 10 ? View.GONE : View.VISIBLE, hourTens.getVisibility());
        assertEquals(digit[h / 10], resId(hourTens.getBackground()));
        assertEquals(digit[h % 10], resId(big.findViewById(R.id.hour_ones_digit).getBackground()));
        assertEquals(digit[m / 10], resId(big.findViewById(R.id.minute_tens_digit).getBackground()));
        assertEquals(digit[m % 10], resId(big.findViewById(R.id.minute_ones_digit).getBackground()));
    }

    @Test
    public void rankDigitsAndRoundAvatars() {
        RankLayout rank = host.getLayoutInflater().inflate(R.layout.ring_list_item, null).findViewById(R.id.rank_layout);
        // A one-digit rank gets a single image view.
        rank.setRankNumber(2);
        assertEquals(1, rank.getChildCount());
        assertEquals(0x7f020170, resId(((ImageView) rank.getChildAt(0)).getDrawable()));
        // Rank 40 gets two image views, digit 4 and then digit 0, while 100 hides the layout and
        // removes its children.
        rank.setRankNumber(40);
        assertEquals(R.drawable.img_topic_num_4, resId(((ImageView) rank.getChildAt(0)).getDrawable()));
        assertEquals(R.drawable.img_topic_num_0, resId(((ImageView) rank.getChildAt(1)).getDrawable()));
        rank.setRankNumber(100);
        assertEquals(View.GONE, rank.getVisibility());
        assertEquals(0, rank.getChildCount());

        RoundIconImgV avatar = host.getLayoutInflater().inflate(R.layout.view_god_banner, null).findViewById(R.id.view_god_1);
        // A string that is not a url leaves the avatar with no drawable.
        avatar.setUrl("no url");
        assertNull(avatar.getDrawable());
        avatar.setUrl(server.baseUrl() + "pic/ad_1.png"); // 320 x 80
        // The picture loads off the test thread, so the test polls until a drawable is set.
        runUntil(() -> avatar.getDrawable() != null);
        Bitmap round = ((BitmapDrawable) avatar.getDrawable()).getBitmap();
        // The result is square, with the side of the shorter edge: 80 for the 320 x 80 picture.
        assertEquals(80, round.getWidth());
        assertEquals(80, round.getHeight());
        assertEquals(0, round.getPixel(0, 0) >>> 24); // corners cut away
        // Alpha is the top 8 bits of the ARGB pixel, and the centre (40, 40) stays fully opaque.
        assertEquals(255, round.getPixel(40, 40) >>> 24);
    }

    @Test
    public void layoutsPageTheirChildrenAndTakeTouches() {
        PicScrollLayout pics = new PicScrollLayout(host, attrs);
        for (int i = 0; i < 3; i++) pics.addView(new View(host));
        FrameLayout frame = new FrameLayout(host);
        // Wrapped in a FrameLayout so the touch events further down reach the layout through a
        // parent's dispatch.
        frame.addView(pics);
        size(pics, 300, 200);
        // Each child takes one full screen width, so child 2 of a 300-wide layout starts at 2 x
        // 300 = 600.
        assertEquals(600, pics.getChildAt(2).getLeft());
        pics.scrollToScreen(7); // clamped to the last screen
        // The scroll is applied on the next layout pass; screen 2, the last of three, gives
        // scrollX 2 x 300 = 600.
        pics.requestLayout();
        size(pics, 300, 200);
        assertEquals(600, pics.getScrollX());
        // Measuring with an AT_MOST width must throw IllegalStateException, so the layout accepts
        // only an exact width.
        try {
            pics.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            throw new AssertionError("measured without an exact size");
        } catch (IllegalStateException expected) {
        }
        // a quick swipe to the right over plain pictures (which take no touch) goes back one screen
        float[] xs = {50, 100, 200, 250};
        // The events come 20 ms apart, from x 50 to 250, a 200-pixel move to the right in 60 ms,
        // which pages from screen 2 back to screen 1.
        for (int i = 0; i < xs.length; i++) {
            frame.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, xs[i], 10, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 80, MotionEvent.ACTION_UP, 250, 10, 0));
        // Five seconds of looper time let the scroller finish; computeScroll then applies the end
        // position, 300, which is screen 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        pics.computeScroll();
        assertEquals(300, pics.getScrollX());

        // tags of 120 x 50 in 300 x 130: two per row, two rows per page
        MyTagScrollLayout tags = new MyTagScrollLayout(host, attrs);
        for (int i = 0; i < 5; i++) {
            View tag = new View(host);
            tag.setMinimumWidth(120);
            tag.setMinimumHeight(50);
            tags.addView(tag, new ViewGroup.LayoutParams(120, 50));
        }
        View fixed = new View(host); // its size only in its layout params
        tags.addView(fixed, new ViewGroup.LayoutParams(120, 50));
        size(tags, 300, 130);
        // The view with only layout params still measures 120 x 50, so the tags are measured from
        // their layout params.
        assertEquals("120x50", fixed.getMeasuredWidth() + "x" + fixed.getMeasuredHeight());
        // Two 120-wide tags fit in a 300-wide row, so child 2 opens the second row, at top 70
        // here.
        assertEquals(70, tags.getChildAt(2).getTop());
        // Four tags fill one page, so child 4 opens the second page, past the first 300 pixels, at
        // left 320.
        assertEquals(320, tags.getChildAt(4).getLeft());
        // Six tags at four per page make two pages, so asking for page 5 ends the scroll at the
        // last page, x 300.
        tags.scrollToPage(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        tags.computeScroll();
        assertEquals(300, tags.getScrollX());

        SeekBarAreaLeftLayout left = new SeekBarAreaLeftLayout(host, attrs);
        SeekBarAreaRightLayout right = new SeekBarAreaRightLayout(host, attrs);
        size(left, 400, 50);
        size(right, 400, 50);
        // On a 400-wide area, the left layout intercepts a down at x 150 but not at 50, and the
        // right one intercepts at 250 but not at 350.
        assertTrue(left.onInterceptTouchEvent(down(150)));
        assertFalse(left.onInterceptTouchEvent(down(50)));
        assertTrue(right.onInterceptTouchEvent(down(250)));
        assertFalse(right.onInterceptTouchEvent(down(350)));

        PowerImageView power = new PowerImageView(host, attrs); // no movie: a plain ImageView
        // Without a movie, the view sets no click listener.
        assertFalse(power.hasOnClickListeners());
    }

    private static MotionEvent down(float x) {
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0);
    }

    @Test
    public void textViewsScrollAndEllipsize() {
        VerticalScrollTextView lines = new VerticalScrollTextView(host, attrs);
        // The lines are put straight into the field, with no layout or timer needed.
        lines.strings = new ArrayList<>(Arrays.asList("一", "二", "三"));
        // One run of scrollRunnable and one scrollToNext bring selectedIndex to 2, the last of
        // three lines; the next step wraps back to 0.
        lines.scrollRunnable.run();
        lines.scrollToNext();
        assertEquals(2, lines.selectedIndex);
        lines.scrollToNext();
        assertEquals(0, lines.selectedIndex);
        String longLine = "闹钟".repeat(400);
        // An 800-character line comes back shorter and ending in "...", while a one-character line
        // comes back unchanged.
        assertTrue(lines.ellipsize(longLine).endsWith("..."));
        assertTrue(lines.ellipsize(longLine).length() < longLine.length());
        assertEquals("短", lines.ellipsize("短"));

        TextMoreLineView more = new TextMoreLineView(host, attrs);
        more.setLayoutParams(new ViewGroup.LayoutParams(300, 400));
        more.setMaxLines(2);
        // Sixty copies of the phrase cannot fit in two lines at 300 pixels wide, so drawing must
        // cut the text.
        more.setText("男神叫你起床 ".repeat(60));
        size(more, 300, 400);
        // The cut happens while drawing, so the text is read only after drawing into a bitmap
        // canvas.
        more.draw(new Canvas(Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888)));
        String twoLines = more.getText().toString();
        assertTrue(twoLines.endsWith("..."));
        assertTrue(more.getLayout().getLineCount() <= 2);
        more.setMaxLines(4); // cut again from the full text
        more.draw(new Canvas(Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888)));
        // With four lines allowed, more text stays than with two, which holds only if the cut
        // starts again from the full text.
        assertTrue(more.getText().length() > twoLines.length());
        assertTrue(more.getText().toString().endsWith("..."));

        // the line limit set in a layout (by the super constructor) stays
        TextMoreLineView fromLayout = new TextMoreLineView(host,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.maxLines, "2").build());
        fromLayout.setLayoutParams(new ViewGroup.LayoutParams(300, 400));
        fromLayout.setText("男神叫你起床 ".repeat(60));
        size(fromLayout, 300, 400);
        // No setMaxLines call is made here, so the "..." cut comes from the line limit in the
        // attribute set.
        fromLayout.draw(new Canvas(Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888)));
        assertTrue(fromLayout.getText().toString().endsWith("..."));
    }
}
