/*
 * Hands the task's activity and shareInfo to ShareWakeRunnable.showChooser, so both pages use the
 * same chooser.
 */
package unnamed;

/**
 * 在成就页的 handler 线程上打开分享方式选择.
 */
public class WakeUpSharePostRunnable implements Runnable {
	final WakeUpShareTask task;

	public WakeUpSharePostRunnable(WakeUpShareTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		ShareWakeRunnable.showChooser(task.activity, task.shareInfo);
	}
}
