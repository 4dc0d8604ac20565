/*
 * Ends audio playback by pressing stopPlayButton once the MediaPlayer reports the file finished,
 * so the same handling as a manual stop runs.
 */
package webapp.ui;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AudioRecorderClickListener listener;

    public PlaybackCompletionListener(AudioRecorderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        this.listener.activity.stopPlayButton.callOnClick();
    }
}
