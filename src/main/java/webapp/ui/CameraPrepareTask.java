/*
 * Opens the camera and starts a video recording off the UI thread for a MediaVideoRecorder screen.
 * doInBackground picks a size the camera supports for both preview and video, points the preview
 * at the screen's TextureView, and configures a MediaRecorder with that camera. It then starts
 * writing to a timestamped file in public Pictures storage. It stores camera, recorder, outputFile
 * and isRecording on the activity and returns TRUE only when recording began. onPostExecute
 * receives that Boolean on the UI thread.
 */
package webapp.ui;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Button;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import my.gov.norlenix.service.R;
import my.gov.norlenix.service.lib.webapp.component.MediaVideoRecorder;

public final class CameraPrepareTask extends AsyncTask {
    public final MediaVideoRecorder activity;

    public CameraPrepareTask(MediaVideoRecorder mediaVideoRecorder) {
        this.activity = mediaVideoRecorder;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        MediaVideoRecorder recorder = this.activity;
        recorder.camera = Camera.open();
        Camera.Parameters parameters = recorder.camera.getParameters();
        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
        // getSupportedVideoSizes returns null when the camera has no separate video sizes; the
        // preview sizes then serve for both.
        List<Camera.Size> videoSizes = parameters.getSupportedVideoSizes();
        int width = recorder.textureView.getWidth();
        int height = recorder.textureView.getHeight();
        // The preview is turned 90 degrees below, so the camera's landscape sizes are matched
        // against the view's long side over its short side. For example, a 1080x1920 view gives 1.78.
        double targetRatio = (double) height / width;
        if (videoSizes == null) {
            videoSizes = previewSizes;
        }

        // First look for a size close to the view's aspect ratio, then for any size close in height.
        Camera.Size bestSize = null;
        double minDiff = Double.MAX_VALUE;
        for (Camera.Size size : videoSizes) {
            // A size passes when its width-to-height ratio is within 0.1 of the target and it is
            // also a preview size. Among the sizes that pass, the height closest to the view's
            // height wins, and on a tie the earlier size is kept. With a 1080x1920 view, 1920x1080
            // (ratio 1.78, height gap 840) beats 1280x720 (ratio 1.78, gap 1200).
            if (!(Math.abs((double) size.width / size.height - targetRatio) > 0.1)
                    && Math.abs(size.height - height) < minDiff
                    && previewSizes.contains(size)) {
                minDiff = Math.abs(size.height - height);
                bestSize = size;
            }
        }

        // This second pass runs only when no size matched the ratio: it takes the closest height
        // among sizes that are also preview sizes.
        if (bestSize == null) {
            double minHeightDiff = Double.MAX_VALUE;
            for (Camera.Size size : videoSizes) {
                if (Math.abs(size.height - height) < minHeightDiff && previewSizes.contains(size)) {
                    minHeightDiff = Math.abs(size.height - height);
                    bestSize = size;
                }
            }
        }

        // Without a size the camera cannot record here; onPostExecute finishes the screen and
        // onPause releases the camera.
        if (bestSize == null) {
            return Boolean.FALSE;
        }

        // Profile 1 is CamcorderProfile.QUALITY_HIGH. Its frame size is replaced by the chosen
        // size, and the preview is set to that same size.
        CamcorderProfile profile = CamcorderProfile.get(1);
        profile.videoFrameWidth = bestSize.width;
        profile.videoFrameHeight = bestSize.height;
        parameters.setPreviewSize(profile.videoFrameWidth, profile.videoFrameHeight);
        recorder.camera.setParameters(parameters);

        try {
            recorder.camera.setPreviewTexture(recorder.textureView.getSurfaceTexture());
        } catch (IOException e) {
            e.getMessage();
            recorder.releaseRecorder();
            return Boolean.FALSE;
        }

        recorder.recorder = new MediaRecorder();
        // Both the on-screen preview and the saved video are turned 90 degrees for portrait use.
        recorder.camera.setDisplayOrientation(90);
        recorder.recorder.setOrientationHint(90);
        // MediaRecorder may only use the camera after unlock(), and the sources must be set before
        // setProfile, which fails otherwise. Source values 0 and 1 are AudioSource.DEFAULT and
        // VideoSource.CAMERA.
        recorder.camera.unlock();
        recorder.recorder.setCamera(recorder.camera);
        recorder.recorder.setAudioSource(0);
        recorder.recorder.setVideoSource(1);
        recorder.recorder.setProfile(profile);

        File outputFile;
        // A file is named only when external storage is mounted and the CameraSample folder under
        // public Pictures exists or can be made. The name follows VID_yyyyMMdd_HHmmss.mp4, and
        // Locale.US keeps the digits ASCII.
        if (Environment.getExternalStorageState().equalsIgnoreCase("mounted")) {
            File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "CameraSample");
            if (directory.exists() || directory.mkdirs()) {
                String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
                outputFile = new File(directory.getPath() + File.separator + "VID_" + timestamp + ".mp4");
            } else {
                outputFile = null;
            }
        } else {
            outputFile = null;
        }

        // outputFile is stored even when null; playback and the delete after a failed stop both
        // read it from the activity.
        recorder.outputFile = outputFile;
        if (outputFile != null) {
            recorder.recorder.setOutputFile(outputFile.getPath());

            try {
                recorder.recorder.prepare();
            } catch (IllegalStateException | IOException e) {
                e.getMessage();
                recorder.releaseRecorder();
                recorder.releaseRecorder();
                return Boolean.FALSE;
            }

            ((Button) recorder.findViewById(R.id.button3)).setOnClickListener(new VideoRecorderClickListener(recorder, 2));
            recorder.recorder.start();
            // With isRecording true, the next capture press stops this recording instead of
            // preparing another.
            recorder.isRecording = true;
            return Boolean.TRUE;
        }

        recorder.releaseRecorder();
        return Boolean.FALSE;
    }

    @Override
    public final void onPostExecute(Object object) {
        boolean prepared = (Boolean) object;
        MediaVideoRecorder recorder = this.activity;
        // A failed preparation closes the screen; the caption is set to Stop in either case.
        if (!prepared) {
            recorder.finish();
        }

        recorder.captureButton.setText("Stop");
    }
}
