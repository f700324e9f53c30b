/*
 * Wraps scrollToNext in a Runnable so it can be posted or delayed for the given view.
 */
package unnamed;

import com.jm.android.jumeiclock.widget.VerticalScrollTextView;

/** 滚到下一行 */
public class ScrollRunnable implements Runnable {
	final VerticalScrollTextView view;

	public ScrollRunnable(VerticalScrollTextView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.scrollToNext();
	}
}
