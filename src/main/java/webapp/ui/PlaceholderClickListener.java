/*
 * Ignores every click: actions 0 and 1 return at once, and any other value falls through the empty
 * default, so the view reacts to nothing.
 */
package webapp.ui;

import android.view.View;

public final class PlaceholderClickListener implements View.OnClickListener {
    public final int action;

    public PlaceholderClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 1: {
                return;
            }
            case 0: {
                return;
            }
            default:
        }
    }
}
