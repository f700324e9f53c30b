package unnamed;

/**
 * Callbacks for actions on one GodInfo item. onStateChange passes a raw int state.
 */
public interface DeityActionListener {
	public void onDownload(GodInfo item);

	public void onSelect(GodInfo item);

	public void onDelete(GodInfo item);

	public void onShare(GodInfo item);

	public void onCollect(GodInfo item);

	public void onStateChange(GodInfo item, int state);

}
