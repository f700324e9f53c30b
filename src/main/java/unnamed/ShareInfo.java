package unnamed;

/**
 * 分享的基本信息
 * 
 */
public class ShareInfo {
	/**
	 * Fields stay null until the caller sets them.
	 */
	public String title;
	public String description;
	public String link;
}
