/*
 * Answers the two buttons of a permission dialog on the upload attachment screen. Action 0
 * dismisses the dialog and leaves the screen through onBackPressed; any other action first opens
 * settings through PermissionHelper and then leaves. holder.activity is cast to UploadAttachment,
 * so a holder for another kind of screen throws ClassCastException.
 */
package webapp.ui;

import android.content.DialogInterface;

import callbacks.ActivityHolder;
import my.gov.norlenix.service.lib.webapp.component.UploadAttachment;
import permissions.PermissionHelper;

public final class UploadAttachmentDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final ActivityHolder holder;

    public UploadAttachmentDialogListener(
            final ActivityHolder holder,
            final int action) {
        super();
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        switch (this.action) {
            default: {
                final ActivityHolder activityHolder = this.holder;
                PermissionHelper.of((UploadAttachment)activityHolder.activity).openSettings();
                ((UploadAttachment)activityHolder.activity).onBackPressed();
                break;
            }
            case 0: {
                dialogInterface.dismiss();
                final ActivityHolder holder = this.holder;
                ((UploadAttachment)holder.activity).onBackPressed();
            }
        }
    }
}
