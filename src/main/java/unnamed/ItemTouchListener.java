/*
 * A touch listener that dims a row to 70% opacity while pressed and restores full opacity when the
 * touch ends.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * 列表行按下时变暗, 松开恢复; 不消费事件, 点击照常处理。
 */
public class ItemTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: v.setAlpha(0.7f); break;
            case MotionEvent.ACTION_UP:
            // CANCEL restores the row too, so a row whose touch is taken over, for example by list
            // scrolling, does not stay dimmed.
            case MotionEvent.ACTION_CANCEL: v.setAlpha(1f); break;
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
