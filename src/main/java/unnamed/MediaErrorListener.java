/*
 * Discards the alarm's media player when playback fails.
 */
package unnamed;

import android.media.MediaPlayer;

import com.jm.android.jumeiclock.alarm.AlarmKlaxonService;

public class MediaErrorListener implements MediaPlayer.OnErrorListener{

	final AlarmKlaxonService service;
	
	public MediaErrorListener(AlarmKlaxonService service){
		this.service = service;
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
        // 发生错误时释放播放器
        mp.stop();
        mp.release();
        AlarmKlaxonService.setMediaPlayer(service, null);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
	}

}
