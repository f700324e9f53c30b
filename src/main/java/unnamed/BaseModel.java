/*
 * Abstract list item that each downloadable type fills in. It covers download state and completion
 * checks, the start, progress and failure callbacks a download handler calls, and an action hook.
 * AlarmResDownloadHandler passes progress as a 0 to 100 percentage.
 */
package unnamed;

import android.content.Context;

/**
 * 可下载资源的条目：下载状态与回调，以及数据库中的创建、修改时间。
 */
public abstract class BaseModel implements ListItem {
	public String createTime;
	public String modifyTime;

	public abstract int getDownloadState(Context context);

	public abstract String getGodImage();

	public abstract void handleAction(Context context, GodInfo info, int action);

	public abstract void onDownloadStart(GodInfo info);

	public abstract void onProgressUpdate(GodInfo info, int progress);

	public abstract void onDownloadFail(GodInfo info);

	public abstract boolean checkDownloaded(Context context);

	public abstract void checkAudioFiles(Context context);
}
