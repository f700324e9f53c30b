/*
 * A single-method callback; implementers react to the end-of-scroll event.
 */
package unnamed;

/** PicScrollLayout 在最后一屏继续往后滑时通知 */
public interface ScrollListener {
	void onScrollEnd();
}
