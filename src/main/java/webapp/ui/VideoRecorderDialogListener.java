/*
 * Answers the two buttons of a permission dialog on the video recorder screen. Action 0 dismisses
 * the dialog and backs out; any other action opens settings through PermissionHelper and then
 * backs out. holder.activity is cast to MediaVideoRecorder, so a holder for another screen throws
 * ClassCastException.
 */
package webapp.ui;

import android.content.DialogInterface;

import app.callback.ItemHost;
import my.gov.norlenix.service.lib.webapp.component.MediaVideoRecorder;
import permissions.PermissionHelper;

public final class VideoRecorderDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final ItemHost holder;

    public VideoRecorderDialogListener(
            final ItemHost holder,
            final int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        switch (this.action) {
            default: {
                ItemHost holder = this.holder;
                PermissionHelper.of((MediaVideoRecorder)holder.activity).openSettings();
                ((MediaVideoRecorder)holder.activity).onBackPressed();
                break;
            }
            case 0: {
                dialogInterface.dismiss();
                ((MediaVideoRecorder)this.holder.activity).onBackPressed();
            }
        }
    }
}
