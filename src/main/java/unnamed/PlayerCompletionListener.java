/*
 * When the shared MediaPlayer finishes a file, tells the current GodInfo, if there is one, that
 * playback stopped with state 1.
 */
package unnamed;

import android.media.MediaPlayer;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    final AudioPlayer owner;

    PlayerCompletionListener(AudioPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (null != AudioPlayer.currentSource) {
            AudioPlayer.currentSource.onPlayStateChanged(AudioPlayer.currentSource, 1);
        }
    }
}
