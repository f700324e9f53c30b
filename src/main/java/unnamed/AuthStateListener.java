/*
 * Callback pair that reports whether authorization finished or was cancelled.
 */
package unnamed;

/** 微博授权结果 */
public interface AuthStateListener {
	void onAuthCancel();

	void onAuthComplete();
}
