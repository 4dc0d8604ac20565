/*
 * Drives one audio-recording screen through its states, with one instance per button and the
 * constructor's action code choosing what a press does: 0 backs out, 1 starts recording, 2 stops
 * it, 3 plays the take back, and any other value stops playback. Every branch works on the
 * MediaAudioRecorder's shared fields: recorder, player, timer, outputPath and six buttons. Each
 * state change leaves visible only the buttons that make sense next, so presses follow start,
 * stop, then play and stop-play, with cancel and done offered after a take. outputPath is set when
 * recording starts and is the file that playback later reads.
 */
package webapp.ui;

import android.media.MediaPlayer;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import my.gov.norlenix.service.lib.webapp.component.MediaAudioRecorder;

public final class AudioRecorderClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; any value other than 0 to 3, negative ones included, takes
     * the default branch.
     */
    public final int action;
    public final MediaAudioRecorder activity;

    public AudioRecorderClickListener(
            final MediaAudioRecorder activity,
            final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                MediaAudioRecorder mediaAudioRecorder = this.activity;
                mediaAudioRecorder.onBackPressed();
                break;
            }

            case 1: {

                // Recordings go to the root of external storage; the trailing slash joins that
                // folder to the file name built below.
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
                MediaAudioRecorder mediaAudioRecorder = this.activity;

                // Random five-character prefix for the recording's file name
                final StringBuilder sb = new StringBuilder(5);
                for (int i2 = 0; i2 < 5; ++i2) {
                    sb.append(mediaAudioRecorder.alphabet.charAt(mediaAudioRecorder.random.nextInt(mediaAudioRecorder.alphabet.length())));
                }

                // With a prefix of five characters drawn at random from alphabet, the name is that
                // prefix followed by AudioRecording.3gp, so takes land in the same folder under
                // different names. The path is kept on the activity because case 3 plays from it.
                mediaAudioRecorder.outputPath = path + sb + "AudioRecording.3gp";
                // prepareRecorder runs first, and prepare() then start() act on the recorder the
                // activity holds; MediaRecorder requires prepare() before start().
                mediaAudioRecorder.prepareRecorder();
                try {
                    mediaAudioRecorder.recorder.prepare();
                    mediaAudioRecorder.recorder.start();
                    // The chronometer's base is set to now before it starts, so it counts the take
                    // from zero.
                    mediaAudioRecorder.timer.setBase(SystemClock.elapsedRealtime());
                    mediaAudioRecorder.timer.start();
                } catch (final RuntimeException ise) {
                    // The screen stays ready to start when the recorder cannot.
                    ise.printStackTrace();
                    return;
                } catch (final IOException ioe) {
                    ioe.printStackTrace();
                    return;
                }

                // While recording, only the stop control stays visible, so neither a second start
                // nor a playback can be pressed mid-take.
                Button startButton = mediaAudioRecorder.startButton;
                startButton.setVisibility(View.GONE);
                TextView textView = mediaAudioRecorder.stopButton;
                textView.setVisibility(View.VISIBLE);
                Button playButton = mediaAudioRecorder.playButton;
                playButton.setVisibility(View.GONE);
                Button stopPlayButton = mediaAudioRecorder.stopPlayButton;
                stopPlayButton.setVisibility(View.GONE);
                Button cancelButton = mediaAudioRecorder.cancelButton;
                cancelButton.setVisibility(View.GONE);
                Button doneButton = mediaAudioRecorder.doneButton;
                doneButton.setVisibility(View.GONE);

                // Duration 1 is Toast.LENGTH_LONG, the same value the other toasts here use.
                Toast.makeText(mediaAudioRecorder, "Recording started", 1).show();
                break;
            }

            case 2: {
                final MediaAudioRecorder mediaAudioRecorder = this.activity;
                // MediaRecorder.stop() throws a RuntimeException when no valid data was captured;
                // the take still ends.
                try {
                    mediaAudioRecorder.recorder.stop();
                } catch (final RuntimeException e) {
                    e.printStackTrace();
                }
                // The timer stops even when stop() threw, so its display freezes at the length of
                // the take.
                final Chronometer timer = mediaAudioRecorder.timer;
                timer.stop();
                // After a take, play, cancel and done are shown and start stays hidden.
                final Button startButton = mediaAudioRecorder.startButton;
                startButton.setVisibility(View.GONE);
                final TextView textView = mediaAudioRecorder.stopButton;
                textView.setVisibility(View.GONE);
                final Button playButton = mediaAudioRecorder.playButton;
                playButton.setVisibility(View.VISIBLE);
                final Button stopPlayButton = mediaAudioRecorder.stopPlayButton;
                stopPlayButton.setVisibility(View.GONE);
                final Button cancelButton = mediaAudioRecorder.cancelButton;
                cancelButton.setVisibility(View.VISIBLE);
                final Button doneButton = mediaAudioRecorder.doneButton;
                doneButton.setVisibility(View.VISIBLE);
                Toast.makeText(
                    mediaAudioRecorder,
                    "Recording Completed",
                    1).show();
                break;
            }
            case 3: {
                final MediaAudioRecorder mediaAudioRecorder = this.activity;
                // The base is reset so the timer counts playback time from zero rather than
                // continuing from the recording.
                mediaAudioRecorder.timer.setBase(SystemClock.elapsedRealtime());
                mediaAudioRecorder.timer.start();
                final TextView textView = mediaAudioRecorder.stopButton;
                textView.setVisibility(View.GONE);
                final Button startButton = mediaAudioRecorder.startButton;
                startButton.setVisibility(View.GONE);
                final Button playButton = mediaAudioRecorder.playButton;
                playButton.setVisibility(View.GONE);
                final Button stopPlayButton = mediaAudioRecorder.stopPlayButton;
                // During playback, stop-play is the only visible control.
                stopPlayButton.setVisibility(View.VISIBLE);
                final Button cancelButton = mediaAudioRecorder.cancelButton;
                cancelButton.setVisibility(View.GONE);
                final Button doneButton = mediaAudioRecorder.doneButton;
                doneButton.setVisibility(View.GONE);
                // Each play press makes a fresh MediaPlayer. PlaybackCompletionListener holds this
                // listener and presses stopPlayButton when the file ends.
                mediaAudioRecorder.player = new MediaPlayer();
                mediaAudioRecorder.player.setOnCompletionListener(
                    new PlaybackCompletionListener(this));
                try {
                    // Reads the file named by the last start press; prepare() here is synchronous
                    // and throws IOException when the file cannot be opened.
                    mediaAudioRecorder.player.setDataSource(mediaAudioRecorder.outputPath);
                    mediaAudioRecorder.player.prepare();
                } catch (final IOException e) {
                    e.printStackTrace();
                    return;
                }
                mediaAudioRecorder.player.start();
                Toast.makeText(
                    mediaAudioRecorder,
                    "Recording Playing",
                    1).show();
                break;
            }
            default: {

                MediaAudioRecorder mediaAudioRecorder = this.activity;
                // Stopping the chronometer and then setting its base to now returns its display to
                // zero.
                mediaAudioRecorder.timer.stop();
                mediaAudioRecorder.timer.setBase(SystemClock.elapsedRealtime());

                // Buttons return to the after-take layout of case 2, so the take can be replayed,
                // cancelled or kept.
                Button startButton = mediaAudioRecorder.startButton;
                startButton.setVisibility(View.GONE);
                TextView textView = mediaAudioRecorder.stopButton;
                textView.setVisibility(View.GONE);
                Button playButton = mediaAudioRecorder.playButton;
                playButton.setVisibility(View.VISIBLE);
                Button stopPlayButton = mediaAudioRecorder.stopPlayButton;
                stopPlayButton.setVisibility(View.GONE);
                Button cancelButton = mediaAudioRecorder.cancelButton;
                cancelButton.setVisibility(View.VISIBLE);
                Button doneButton = mediaAudioRecorder.doneButton;
                doneButton.setVisibility(View.VISIBLE);

                final MediaPlayer player = mediaAudioRecorder.player;
                // Nothing is stopped when no player was ever created. Any exception from stop(),
                // release() or prepareRecorder is caught here and dropped, and the button layout
                // above is already in place.
                if (player != null) {
                    try {
                        player.stop();
                        mediaAudioRecorder.player.release();
                        mediaAudioRecorder.prepareRecorder();
                    } catch (Exception ex) {
                    }
                }
                break;
            }
        }
    }
}
