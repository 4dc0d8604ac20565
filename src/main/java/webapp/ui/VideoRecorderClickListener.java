/*
 * Handles the controls of a video recording screen by action code, working on the
 * MediaVideoRecorder's shared camera, recorder, player, outputFile and isRecording fields. Action
 * 0 backs out, 1 toggles recording, and any other value plays the last recording on the screen's
 * TextureView. Starting a recording is handed to CameraPrepareTask, which also wires the playback
 * button once recording begins.
 */
package webapp.ui;

import android.hardware.Camera;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.View;

import java.io.IOException;

import my.gov.norlenix.service.lib.webapp.component.MediaVideoRecorder;

public final class VideoRecorderClickListener implements View.OnClickListener {
    public final int action;
    public final MediaVideoRecorder activity;

    public VideoRecorderClickListener(MediaVideoRecorder activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MediaVideoRecorder activity = this.activity;
        switch (this.action) {
            case 0:
                activity.onBackPressed();
                return;
            case 1:
                if (activity.isRecording) {
                    try {
                        // stop() throws a RuntimeException when too little was recorded, and the
                        // file is then deleted.
                        activity.recorder.stop();
                    } catch (RuntimeException e) {
                        activity.outputFile.delete();
                    }

                    activity.releaseRecorder();
                    // The camera was unlocked for MediaRecorder. It is re-locked before release
                    // and then set to null, so the next capture reopens it. A pause has released
                    // it already.
                    if (activity.camera != null) {
                        activity.camera.lock();
                    }
                    activity.captureButton.setText("Capture");
                    activity.isRecording = false;
                    Camera camera = activity.camera;
                    if (camera != null) {
                        camera.release();
                        activity.camera = null;
                    }
                } else {
                    // The three null arguments are ignored, since doInBackground does not read its
                    // parameters.
                    new CameraPrepareTask(activity).execute(new Void[]{null, null, null});
                }
                return;
            default:
                // A player of an earlier press is released first.
                if (activity.player != null) {
                    activity.player.release();
                }
                activity.player = new MediaPlayer();
                // Video is drawn onto the same TextureView that shows the preview; outputFile must
                // come from an earlier recording.
                Surface surface = new Surface(activity.textureView.getSurfaceTexture());
                activity.player.setSurface(surface);
                try {
                    activity.player.setDataSource(activity.outputFile.getPath());
                    activity.player.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                activity.player.start();
                return;
        }
    }
}
