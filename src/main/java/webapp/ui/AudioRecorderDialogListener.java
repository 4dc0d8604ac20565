package webapp.ui;

import android.content.DialogInterface;

import app.callback.ActivityHolder;
import my.gov.norlenix.service.lib.webapp.component.MediaAudioRecorder;
import permissions.PermissionHelper;

/**
 * Handles the permission-denied dialog. Action 0 dismisses it and leaves the screen. Any other
 * value opens the app settings and then leaves.
 */
public final class AudioRecorderDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final ActivityHolder holder;

    public AudioRecorderDialogListener(ActivityHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        switch (this.action) {
            case 0: {
                dialogInterface.dismiss();
                ((MediaAudioRecorder) this.holder.activity).onBackPressed();
                break;
            }

            default: {
                ActivityHolder activityHolder = this.holder;
                // The activity is closed after settings open, so returning does not land on a
                // screen without permission.
                PermissionHelper.of((MediaAudioRecorder) activityHolder.activity).openSettings();
                ((MediaAudioRecorder) activityHolder.activity).onBackPressed();
            }
        }
    }
}
