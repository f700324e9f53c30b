/*
 * Plays one GodInfo's audio file through a single static MediaPlayer, and reports play state back
 * to that GodInfo through onPlayStateChanged, where 2 means playing and 1 means not playing.
 * currentSource and currentUrl remember what was last started. When play gets the same file path
 * again, it toggles pause and resume. Otherwise it pauses a running player, or loads and starts
 * the new file. PlayerErrorListener releases the player and sets it to null, so getInstance builds
 * a new one; PlayerCompletionListener reports 1 when a file ends.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

public class AudioPlayer {

	/**
	 * 音频播放器.
	 */
	static MediaPlayer player = null;
	private static AudioPlayer instance = null;
	/**
	 * Last GodInfo started; PlayerCompletionListener reads it to report the end of playback.
	 */
	static GodInfo currentSource = null;
	private static AudioManager audioManager;
	/**
	 * File path last started; empty means nothing is loaded, which sends play to the load branch.
	 */
	private static String currentUrl = "";

	/**
	 * 单例.
	 */
	private AudioPlayer(Context context) {
		// Static, so each new instance replaces it; the load branch of play reads the alarm volume
		// from it.
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if (null == player) {
			player = new MediaPlayer();
			player.setOnErrorListener(new PlayerErrorListener(this));
		}
	}

	/**
	 * 获取实例.
	 * 
	 * @param context
	 *            context
	 * @return AudioPlayer
	 */
	public static AudioPlayer getInstance(Context context) {
		// A player released after an error is made anew.
		if (null == instance || null == player) {
			instance = new AudioPlayer(context);
		}
		return instance;
	}

	/**
	 * 获取播放状态.
	 * 
	 * @param source
	 *            GodInfo
	 * @return int 2 正在播放，1 未播放
	 */
	public int getPlayState(GodInfo source) {
		int playState = 1;
		if (null != source && !TextUtils.isEmpty(source.godId)) {
			// Playing only counts when the player is running and the current source has the same
			// godId, so a different god sharing the file reports 1.
			if (null != player && null != currentSource && player.isPlaying() && source.godId.equals(currentSource.godId)) {
				return 2;
			}
		}
		return playState;
	}

	/**
	 * 标注播放状态为暂停，暂停播放器.
	 * 
	 */
	public void pause() {
		// The callback fires only when something was actually playing; an idle player sends
		// nothing.
		if (null != player && player.isPlaying()) {
			player.pause();
			// 触发事件
			if (null != currentSource) {
				currentSource.onPlayStateChanged(currentSource, 1);
			}
		}
	}

	/**
	 * 重新设定播放源，并播放.
	 * 
	 * @param source
	 *            GodInfo
	 */
	public void play(Context context, GodInfo source, AudioInfo audio) {
		// A null audio does nothing and sends no callback.
		if (null == audio) {
			return;
		}
		// 播放同一首，并且播放源是同一个
		if (!TextUtils.isEmpty(currentUrl) && (currentUrl.equals(audio.filePath))) {
			// Same path as last time: the file is toggled without reloading, and the new source
			// becomes current.
			try {
				currentSource = source;
				currentUrl = audio.filePath;
				if (player.isPlaying()) {
					player.pause();
					Logger.getInstance().log("MWP", "same god,AudioDataSource,pause:" + audio.filePath);
					source.onPlayStateChanged(source, 1);
				} else {
					player.start();
					Logger.getInstance().log("MWP", "same god,AudioDataSource,start:" + audio.filePath);
					source.onPlayStateChanged(source, 2);
				}
			} catch (Exception e) {
				source.onPlayStateChanged(source, 1);
				currentSource = null;
				currentUrl = "";
				Logger.getInstance().log("MWP", "play Exception:" + e.getMessage());
			}
		} else {
			// 播放器正在播放则暂停，否则换成新的播放源并播放
			try {
				// A file that is playing, even another god's, is only paused here, and the new
				// file loads on the next call. The pause reports 1 to the new source, not to the
				// one that was playing.
				if (player.isPlaying()) {
					player.pause();
					Logger.getInstance().log("MWP", "same god,AudioDataSource,pause:" + audio.filePath);
					source.onPlayStateChanged(source, 1);
				} else {
					// The player's gain is 0.0-1.0: the alarm stream's step over its highest step.
					float curVolume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM)
							/ (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
					// reset returns the player to the Idle state so setDataSource can be called
					// again after an earlier file.
					player.reset();
					// For example, alarm step 3 of a maximum of 7 gives a gain of 3/7, about 0.43,
					// on both channels.
					player.setVolume(curVolume, curVolume);
					player.setDataSource(audio.filePath);
					Logger.getInstance().log("MWP", "god changed,play:" + audio.filePath);
					AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
					int curAlarmVolume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
					// With the alarm stream at zero nothing is prepared or started and no callback
					// fires; the player stays reset with the new source set.
					if (0 != curAlarmVolume) {
						player.setAudioStreamType(AudioManager.STREAM_ALARM);
						player.setLooping(false);
						player.setOnCompletionListener(new PlayerCompletionListener(this));
						// prepare is synchronous and can throw on a bad path; the catch then
						// reports 1 and clears currentSource and currentUrl.
						player.prepare();
						player.start();
						currentSource = source;
						currentUrl = audio.filePath;
						source.onPlayStateChanged(source, 2);
					}
				}
			} catch (Exception e) {
				source.onPlayStateChanged(source, 1);
				currentSource = null;
				currentUrl = "";
			}
		}
	}
}
