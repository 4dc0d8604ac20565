/*
 * Turns a press on one of the upload sheet's options into an attachment type for the host screen
 * and then closes the sheet: action 0 picks IMAGE, 1 picks VIDEO and any other value picks AUDIO.
 * The sheet's listener, set when it attached, is cast to UploadAttachment, so the host must be
 * that screen and not only a BottomSheetListener.
 */
package webapp.ui;

import android.view.View;

import my.gov.norlenix.service.lib.webapp.component.UploadAttachment;

public final class UploadAttachmentOptionListener implements View.OnClickListener {
    public final int action;
    public final UploadAttachmentSheet sheet;

    public UploadAttachmentOptionListener(UploadAttachmentSheet sheet, int action) {
        this.action = action;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                BottomSheetListener listener = this.sheet.listener;
                ((UploadAttachment) listener).selectAttachmentType("IMAGE");
                this.sheet.dismiss();
                break;
            }
            case 1: {
                BottomSheetListener listener = this.sheet.listener;
                ((UploadAttachment) listener).selectAttachmentType("VIDEO");
                this.sheet.dismiss();
                break;
            }

            default: {
                BottomSheetListener listener = this.sheet.listener;
                ((UploadAttachment) listener).selectAttachmentType("AUDIO");
                this.sheet.dismiss();
            }
        }

  }
}
