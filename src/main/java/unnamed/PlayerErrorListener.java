package unnamed;

import android.media.MediaPlayer;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    final AudioPlayer owner;

    PlayerErrorListener(AudioPlayer owner) {
        this.owner = owner;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // 重置音频播放器 (reset is allowed in the Error state, stop is not)
        mp.reset();
        mp.release();
        AudioPlayer.player = null;
        // Returning true tells MediaPlayer the error is handled, so no completion callback
        // follows.
        return true;
    }
}
