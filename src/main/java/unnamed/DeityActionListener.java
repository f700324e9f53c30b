package unnamed;

/**
 * Callbacks for one GodInfo item, named like the GodInfo callbacks that pass them on.
 */
public interface DeityActionListener {
	public void onDownloadComplete(GodInfo item);

	public void onPlayStateChanged(GodInfo item);

	public void onDownloadFail(GodInfo item);

	public void onDownloadStart(GodInfo item);

	public void onSelected(GodInfo item);

	public void onProgressUpdate(GodInfo item, int progress);

}
