/*
 * An AppCompatEditText whose three constructors forward to the superclass unchanged.
 */
package my.gov.norlenix.service.lib.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class CutCopyPasteEditText extends AppCompatEditText {
    public CutCopyPasteEditText(Context context) {
        super(context);
    }

    public CutCopyPasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CutCopyPasteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Passes every context-menu item id, such as cut, copy or paste, straight to the default
     * handling and returns its result; being final, subclasses cannot intercept it.
     */
    @Override
    public final boolean onTextContextMenuItem(int id) {
        return super.onTextContextMenuItem(id);
    }

    public void setOnCutCopyPasteListener(OnCutCopyPasteListener listener) {

    }
}
