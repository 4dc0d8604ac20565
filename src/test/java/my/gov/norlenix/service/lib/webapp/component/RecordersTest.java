/*
 * Tests the audio and video recording screens against Robolectric's media shadows. The media info
 * provider set in setUp makes every player source 100 ms long, so playback completes when the
 * looper moves on a second. FailingRecorder replaces the recorder shadow in one test to throw on
 * start and stop. The video tests register a camera and a camcorder profile and run async tasks
 * inline before opening the screen. deny() answers a screen's last permission request with denials
 * and is shared with the scanner tests.
 */
package my.gov.norlenix.service.lib.webapp.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;

import my.gov.norlenix.service.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RecordersTest {
    /**
     * Set again before each test, so the grant helper reaches the current test's application.
     */
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Every data source reports a 100 ms duration with no preparation delay, so play can
        // finish within the one-second idle below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    void grant() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void audioRecordsStopsPlaysBackAndResets() {
        grant();
        MediaAudioRecorder screen = Robolectric.buildActivity(MediaAudioRecorder.class).setup().get();
        assertEquals(View.VISIBLE, screen.startButton.getVisibility());
        assertEquals(View.GONE, screen.stopButton.getVisibility());

        screen.startButton.performClick();
        ShadowMediaRecorder recorder = Shadow.extract(screen.recorder);
        // Recording uses the microphone and 3GPP output into a fixed file name under external
        // storage.
        assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
        assertEquals(MediaRecorder.OutputFormat.THREE_GPP, recorder.getOutputFormat());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertTrue(screen.outputPath.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath()));
        assertTrue(screen.outputPath.endsWith("AudioRecording.3gp"));
        assertEquals(View.VISIBLE, screen.stopButton.getVisibility());
        assertEquals("Recording started", ShadowToast.getTextOfLatestToast());

        screen.stopButton.performClick();
        assertEquals(View.VISIBLE, screen.playButton.getVisibility());
        assertEquals(View.VISIBLE, screen.doneButton.getVisibility());
        assertEquals("Recording Completed", ShadowToast.getTextOfLatestToast());

        screen.playButton.performClick();
        assertEquals(DataSource.toDataSource(screen.outputPath), shadowOf(screen.player).getDataSource());
        assertEquals(View.VISIBLE, screen.stopPlayButton.getVisibility());
        assertEquals("Recording Playing", ShadowToast.getTextOfLatestToast());

        // Letting the looper run past the 100 ms duration ends playback, and the screen swaps
        // stop-play back to play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, screen.stopPlayButton.getVisibility());
        assertEquals(View.VISIBLE, screen.playButton.getVisibility());
        assertEquals(View.VISIBLE, screen.cancelButton.getVisibility());

        // Back after a finished recording still cancels with an empty result; only the done button
        // would return the file.
        screen.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertEquals("", shadowOf(screen).getResultIntent().getStringExtra("result"));
        assertTrue(screen.isFinishing());
    }

    /** A recorder that fails as a device's does: start without a microphone, stop before any data. */
    @Implements(MediaRecorder.class)
    public static class FailingRecorder extends ShadowMediaRecorder {
        /**
         * A static flag, so it lasts across tests in the same class loader; this test sets it back
         * to false before it ends.
         */
        static boolean startFails;

        @Implementation
        protected void start() {
            if (startFails) {
                throw new RuntimeException("start failed.");
            }
            super.start();
        }

        @Implementation
        protected void stop() {
            // stop() always throws here, like a recorder stopped before it has any data.
            throw new RuntimeException("stop failed.");
        }
    }

    @Test
    @Config(shadows = FailingRecorder.class)
    public void audioRecorderFailuresLeaveTheScreenUsableAndCloseReleasesIt() {
        grant();
        ActivityController<MediaAudioRecorder> controller = Robolectric.buildActivity(MediaAudioRecorder.class).setup();
        MediaAudioRecorder screen = controller.get();
        FailingRecorder.startFails = true;
        screen.startButton.performClick();
        // A failed start leaves the buttons in their idle state, so the user can try again.
        assertEquals(View.VISIBLE, screen.startButton.getVisibility());
        assertEquals(View.GONE, screen.stopButton.getVisibility());

        FailingRecorder.startFails = false;
        screen.startButton.performClick();
        screen.stopButton.performClick();
        // The stop failure is absorbed, and the screen still moves on to offer playback.
        assertEquals(View.VISIBLE, screen.playButton.getVisibility());

        // Any player opened on the recording's path now fails in setDataSource with an
        // IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(screen.outputPath), new java.io.IOException("unreadable"));
        // ASSERT makes any call in a wrong player state fail the test, so ending in IDLE shows the
        // screen stopped after the failed setDataSource.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        screen.playButton.performClick();
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(screen.player).getState());

        screen.startButton.performClick();
        ShadowMediaRecorder recording = Shadow.extract(screen.recorder);
        // Destroying the screen mid-recording must release the recorder it was holding.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recording.getState());
    }

    @Test
    public void videoCapturesStopsAndPlays() {
        grant();
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        ShadowCamcorderProfile.addProfile(0, 1, ShadowCamcorderProfile.createProfile(30, 1, 2, 2, 3000000, 30, 640, 480, 3, 96000, 44100, 1));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The screen prepares the recorder in an async task. Running tasks inline lets the looper
        // idle finish that work.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<MediaVideoRecorder> controller = Robolectric.buildActivity(MediaVideoRecorder.class).setup();
        MediaVideoRecorder screen = controller.get();

        screen.captureButton.performClick();
        idle();
        assertTrue(screen.isRecording);
        assertEquals("Stop", screen.captureButton.getText().toString());
        ShadowMediaRecorder recorder = Shadow.extract(screen.recorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        // The file goes in a CameraSample folder and is named VID_ followed by 8 digits, an
        // underscore and 6 digits.
        assertTrue(screen.outputFile.getPath().matches(".*/CameraSample/VID_\\d{8}_\\d{6}\\.mp4"));

        screen.captureButton.performClick();
        assertEquals("Capture", screen.captureButton.getText().toString());
        // Stopping drops both the recorder and the camera references, so the next capture must
        // open them again.
        assertEquals(null, screen.recorder);
        assertEquals(null, screen.camera);

        // Playback draws on the texture view, so it needs a surface texture before button3 is
        // pressed.
        screen.textureView.setSurfaceTexture(new SurfaceTexture(0));
        screen.findViewById(R.id.button3).performClick();
        assertEquals(DataSource.toDataSource(screen.outputFile.getPath()), shadowOf(screen.player).getDataSource());
        assertTrue(screen.player.isPlaying());
        android.media.MediaPlayer first = screen.player;
        screen.findViewById(R.id.button3).performClick();
        // The second press ends and releases the first player, so playbacks never overlap.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());

        screen.captureButton.performClick();
        idle();
        // A pause and resume while recording, followed by one more press, leaves the screen idle
        // with the Capture label.
        controller.pause().resume();
        screen.captureButton.performClick();
        assertEquals("Capture", screen.captureButton.getText().toString());
        assertEquals(false, screen.isRecording);
    }

    @Test
    public void videoWithoutAMatchingSizeEndsTheScreen() {
        grant();
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The camera here keeps the default facing.
        ShadowCamera.addCameraInfo(0, info);
        ShadowCamcorderProfile.addProfile(0, 1, ShadowCamcorderProfile.createProfile(30, 1, 2, 2, 3000000, 30, 640, 480, 3, 96000, 44100, 1));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        // The camera offers only a 123 x 45 video size, which does not match the 640 x 480
        // profile.
        parameters.set("video-size-values", "123x45");
        camera.setParameters(parameters);
        // The camera is released so that the screen can open it itself.
        camera.release();
        ActivityController<MediaVideoRecorder> controller = Robolectric.buildActivity(MediaVideoRecorder.class).setup();
        MediaVideoRecorder screen = controller.get();
        screen.captureButton.performClick();
        idle();
        assertTrue(screen.isFinishing());
        // Pausing the finished screen still leaves no camera held.
        controller.pause();
        assertEquals(null, screen.camera);
    }

    @Test
    public void deniedPermissionDialogGoesBackOrOpensSettings() {
        // No permissions are granted in this test, so both screens leave their request pending for
        // deny() to answer.
        MediaAudioRecorder audio = Robolectric.buildActivity(MediaAudioRecorder.class).setup().get();
        deny(audio);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(audio).getResultCode());
        assertTrue(audio.isFinishing());

        MediaVideoRecorder video = Robolectric.buildActivity(MediaVideoRecorder.class).setup().get();
        deny(video);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The message names the denied permissions in words taken from the permission list.
        assertEquals("Allow camera, record audio in the app settings to use this screen.", ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(video).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent points at this app's own package details page.
        assertEquals("package:my.gov.norlenix.service", settings.getDataString());
        assertTrue(video.isFinishing());
    }

    static void deny(Activity screen) {
        // Takes the screen's most recent permission request and answers every permission in it as
        // denied, keeping the request code.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // The denial dialog is posted to the main looper, so the looper is run before callers look
        // it up.
        idle();
    }
}
