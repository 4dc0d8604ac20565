/*
 * Shows an audio-recording screen inside the drawer layout. On creation it inflates the audio
 * layout into contentArea and sets a close icon. It then either asks for permissions through a
 * launcher whose result goes to ActivityHolder(8, this), or binds the buttons at once if
 * permission is already held. bindViews shows only the start button and hands each button's clicks
 * to a listener built with this activity and a fixed integer. prepareRecorder sets up a
 * MediaRecorder that writes to outputPath. Back returns an empty "result" with RESULT_CANCELED,
 * and onDestroy releases any recorder or player still held.
 */
package my.gov.norlenix.service.lib.webapp.component;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.widget.Chronometer;
import android.widget.Button;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.Random;

import params.ParamReader;

import app.webview.BaseDrawerActivity;

import app.callback.ActivityHolder;

import permissions.PermissionHelper;

import my.gov.norlenix.service.R;

import webapp.ui.AudioRecorderClickListener;
import webapp.ui.PlaceholderClickListener;

public class MediaAudioRecorder extends BaseDrawerActivity {
    public static final int DEFAULT_CODE = 0;
    public final ParamReader paramReader = new ParamReader();
    public MediaRecorder recorder;
    public ActivityResultLauncher permissionLauncher;
    public Button startButton;
    public Button stopButton;
    public Button playButton;
    public Button stopPlayButton;
    public Button cancelButton;
    public Button doneButton;
    public Chronometer timer;
    public MediaPlayer player;
    /**
     * Stays null until something assigns it; prepareRecorder passes whatever it holds to
     * setOutputFile.
     */
    public String outputPath = null;
    public Random random;
    public final String alphabet = "ABCDEFGHIJKLMNOP";

    public MediaAudioRecorder() {
        this.layoutMode = 2;
    }

    /**
     * Each call builds a fresh MediaRecorder and replaces the field. MediaRecorder requires the
     * source, then the output format, then the encoder, in that order; otherwise it throws
     * IllegalStateException. The method stops after configuration and calls neither prepare nor
     * start.
     */
    public final void prepareRecorder() {
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(outputPath);
    }

    public final void bindViews() {
        // The Random is created here, so it stays null when permission was missing at creation and
        // this method has not run yet.
        random = new Random();
        timer = (Chronometer) findViewById(R.id.chronometer);
        startButton = (Button) findViewById(R.id.buttonStartRecord);
        stopButton = (Button) findViewById(R.id.buttonStopRecord);
        playButton = (Button) findViewById(R.id.buttonPlayAudio);
        stopPlayButton = (Button) findViewById(R.id.buttonStopAudio);
        cancelButton = (Button) findViewById(R.id.buttonCancel);
        doneButton = (Button) findViewById(R.id.buttonDone);

        // The screen starts with only the start button visible; the other five buttons stay hidden
        // until a listener changes them.
        startButton.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        stopPlayButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        doneButton.setVisibility(View.GONE);

        // The four recording buttons each get AudioRecorderClickListener with this activity and
        // codes 1 to 4, and the close icon uses code 0. Cancel and done use
        // PlaceholderClickListener with 0 and 1.
        startButton.setOnClickListener(new AudioRecorderClickListener(this, 1));
        stopButton.setOnClickListener(new AudioRecorderClickListener(this, 2));
        playButton.setOnClickListener(new AudioRecorderClickListener(this, 3));
        stopPlayButton.setOnClickListener(new AudioRecorderClickListener(this, 4));
        cancelButton.setOnClickListener(new PlaceholderClickListener(0));
        doneButton.setOnClickListener(new PlaceholderClickListener(1));
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View.inflate(this, R.layout.webapp_media_audio, this.contentArea);

        paramReader.getString(getIntent(), "paramModule", "");
        paramReader.getInt(getIntent(), "paramRequestCode", 0);
        setTitle("Attachment");

        toolbar.setNavigationIcon(R.drawable.outline_close_24);
        toolbar.setNavigationOnClickListener(new AudioRecorderClickListener(this, 0));

        // registerForActivityResult must be called before the activity reaches STARTED, which is
        // why the launcher is registered in onCreate and not later.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ActivityHolder(8, this));

        // When permission is missing, bindViews is not called here, so every button field and the
        // timer stay null until another path calls it.
        if (!PermissionHelper.of(this).hasPermission(PermissionHelper.REQUIRED_PERMISSION)) {
            permissionLauncher.launch(PermissionHelper.REQUIRED_PERMISSION);
        } else {
            bindViews();
        }
    }
    @SuppressLint("MissingSuperCall")
    @Override
    public final void onBackPressed() {
        // The launching intent itself is reused as the result data, with an empty "result" extra.
        // super.onBackPressed is skipped, hence the lint suppression, and finish closes the screen
        // instead.
        Intent result = getIntent();
        result.putExtra("result", "");

        setResult(RESULT_CANCELED, result);
        finish();
    }
    @Override
    public final void onStop() {
        super.onStop();

    }
    @Override
    public final void onResume() {
        super.onResume();
    }
    @Override
    public final void onPause() {
        super.onPause();
    }
    @Override
    public final void onDestroy() {
        // A recording or playback still running ends with the screen.
        if (recorder != null) {
            // Release frees the native recorder; the field is not nulled, and super.onDestroy runs
            // only after both releases.
            recorder.release();
        }
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }


}
