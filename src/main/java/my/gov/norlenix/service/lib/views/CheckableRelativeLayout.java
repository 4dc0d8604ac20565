/*
 * A RelativeLayout that acts as Checkable by forwarding isChecked, setChecked and toggle to one
 * descendant, whose resource id comes from the app-namespace checkable attribute.
 */
package my.gov.norlenix.service.lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.RelativeLayout;

public class CheckableRelativeLayout extends RelativeLayout implements Checkable {
    public final int checkableId;

    public CheckableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The id is read once with a fallback of 0, but the descendant is looked up again on every
        // call, so it may be added or replaced later. A missing view makes isChecked false and the
        // other two calls do nothing; a found view that is not Checkable throws
        // ClassCastException.
        checkableId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "checkable", 0);
    }

    @Override
    public final boolean isChecked() {
        Checkable checkable = (Checkable)findViewById(checkableId);
        if (checkable == null) {
            return false;
        }

        return checkable.isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        Checkable checkable = (Checkable)findViewById(checkableId);
        if (checkable == null) {
            return;
        }

        checkable.setChecked(checked);
    }

    @Override
    public final void toggle() {
        Checkable checkable = (Checkable)findViewById(checkableId);
        if (checkable == null) {
            return;
        }

        checkable.toggle();
    }
}
