/*
 * Shows a bottom sheet with three attachment choices and reports the pick to its host. onAttach
 * keeps the host context as listener, and onCreateView wires the buttons to
 * UploadAttachmentOptionListener, which reads that listener back from the sheet.
 */
package webapp.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import sheets.BottomSheetFragment;
import my.gov.norlenix.service.R;

public class UploadAttachmentSheet extends BottomSheetFragment {

    public BottomSheetListener listener;


    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        try {
            // A host that does not implement BottomSheetListener fails here, at attach time, with
            // a message naming the host, rather than at the first button press.
            listener = (BottomSheetListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
            + " must implement BottomSheetListener");
        }
    }


    @Override
    public final View onCreateView(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            Bundle bundle) {
        View inflatedView = layoutInflater
                .inflate(R.layout.webapp_upload_attachment_dialog,
                viewGroup,
                false);

        // Buttons map to actions by position: button1 gives 0 (IMAGE), buttonStopRecord gives 1
        // (VIDEO) and buttonPlayAudio gives 2 (AUDIO).
        View button1 = (Button) inflatedView.findViewById(R.id.button1);
        View button2 = (Button) inflatedView.findViewById(R.id.buttonStopRecord);
        View button3 = (Button) inflatedView.findViewById(R.id.buttonPlayAudio);

        button1.setOnClickListener(new UploadAttachmentOptionListener(this, 0));
        button2.setOnClickListener(new UploadAttachmentOptionListener(this, 1));
        button3.setOnClickListener(new UploadAttachmentOptionListener(this, 2));

        return inflatedView;
    }

}
