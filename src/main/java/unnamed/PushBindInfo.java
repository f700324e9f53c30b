/*
 * A plain holder of three push binding ids in public fields.
 */
package unnamed;

/**
 * 推送绑定信息: appid、user_id、channel_id
 * 
 */
public class PushBindInfo {
	/**
	 * Fields stay null until the caller sets them.
	 */
	public String appId;
	public String userId;
	public String channelId;
}
