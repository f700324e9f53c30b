/*
 * Plain holder for one voice clip row, with public fields, no checks and no logic.
 */
package unnamed;

/**
 * 男神的一段语音，对应 audio_info 表的一行。
 */
public class AudioInfo {
	public String id;
	public String godId;
	public String godLabel;
	public String artist;
	public String description;
	public String filePath;
	public String url;
	public String storeUri;
	public int resId;
	public String createTime;
	public String modifyTime;
}
