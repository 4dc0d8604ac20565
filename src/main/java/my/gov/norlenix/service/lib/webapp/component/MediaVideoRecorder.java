/*
 * Shows a video-capture screen inside the drawer layout, with a TextureView preview and a single
 * capture button. On creation it either requests permissions, sending the result to ItemHost(10,
 * this), or, if permission is already held, finds the view and button and hands capture clicks to
 * VideoRecorderClickListener with code 1. recorder, camera and isRecording are public state for
 * other code to fill in. onPause tears down the recorder before the camera, because
 * releaseRecorder relocks that same camera.
 */
package my.gov.norlenix.service.lib.webapp.component;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.activity.result.contract.ActivityResultContracts;

import java.io.File;

import params.ParamReader;

import app.callback.ItemHost;

import app.webview.BaseDrawerActivity;

import permissions.PermissionHelper;

import my.gov.norlenix.service.R;

import webapp.ui.VideoRecorderClickListener;

public class MediaVideoRecorder extends BaseDrawerActivity {
    public static final int DEFAULT_CODE = 0;
    public final ParamReader paramReader = new ParamReader();
    public MediaRecorder recorder;
    public boolean isRecording = false;
    public TextureView textureView;
    public Button captureButton;
    public Camera camera;
    public File outputFile;
    public ActivityResultLauncher permissionLauncher;
    public MediaPlayer player;

    public MediaVideoRecorder() {
        this.layoutMode = 2;
    }

    /**
     * Repeat calls are no-ops because the field is nulled after release. reset clears the
     * configuration before release frees the native object.
     */
    public final void releaseRecorder() {
        if (recorder != null) {
            recorder.reset();   // clear recorder configuration
            recorder.release(); // release the recorder object
            recorder = null;
            // Runs only when a recorder existed, and requires camera to be non-null at that point.
            // The Camera API expects the camera to be unlocked for MediaRecorder and locked again
            // afterwards so this process can use it.
            camera.lock();      // lock camera for later use
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View.inflate(this, R.layout.webapp_media_video, this.contentArea);

        paramReader.getString(getIntent(), "paramModule", "");
        paramReader.getInt(getIntent(), "paramRequestCode", 0);

        setTitle("Attachment");

        toolbar.setNavigationIcon(R.drawable.outline_close_24);
        toolbar.setNavigationOnClickListener(new VideoRecorderClickListener(this, 0));

        // Registered in onCreate because activity result launchers must be registered before the
        // activity is started.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ItemHost(10, this));

        // When permission is missing, textureView and captureButton stay null, since they are only
        // looked up in the granted branch.
        if (!PermissionHelper.of(this).hasPermission(PermissionHelper.REQUIRED_PERMISSION)) {
            permissionLauncher.launch(PermissionHelper.REQUIRED_PERMISSION);
        } else {
            // Retrieve the TextureView and the capture button
            textureView = (TextureView) findViewById(R.id.surface_view);
            captureButton = (Button) findViewById(R.id.button_capture);
            captureButton.setOnClickListener(new VideoRecorderClickListener(this, 1));
        }
    }
    @SuppressLint("MissingSuperCall")
    @Override
    public final void onBackPressed() {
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

        // Must come before camera.release: releaseRecorder calls camera.lock, which needs the
        // camera still open and non-null.
        releaseRecorder();      // release the MediaRecorder object
        if (camera != null) {
            camera.release();       // release the camera for other applications
            // Nulling the field makes a later onPause skip the release.
            camera = null;
        }
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
