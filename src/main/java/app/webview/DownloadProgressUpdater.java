/*
 * Applies one snapshot of download progress to a progress dialog, as a Runnable that a caller can
 * post to the UI thread. Each run makes the percent text, size text and bar visible, fills them
 * from the byte counts, and closes the dialog when the snapshot is marked done.
 */
package app.webview;

import android.view.View;

import dialogs.ProgressDialogFragment;
import progress.ProgressHolder;

public final class DownloadProgressUpdater implements Runnable {
    public final long total;
    public final ProgressHolder holder;
    public final long downloaded;
    public final boolean done;

    @Override
    public final void run() {
        ((ProgressDialogFragment)holder.value).percentText.setVisibility(View.VISIBLE);
        ((ProgressDialogFragment)holder.value).sizeText.setVisibility(View.VISIBLE);
        ((ProgressDialogFragment)holder.value).progressBar.setVisibility(View.VISIBLE);
        long current = downloaded;
        long size = total;
        // Rounds to the nearest percent by adding 0.5 before truncating: 125 of 1000 bytes gives
        // 12.5 + 0.5 = 13.0, so 13%. With a size of 0 the double division does not throw, and its
        // result is not used.
        int percent = (int) (((double) current / (double) size) * 100 + 0.5);
        // A total of zero or less is treated as an unknown size, so the dialog shows a plain
        // "Downloading" label and hides the bar.
        if (size > 0) {
            ((ProgressDialogFragment)holder.value).percentText.setText(percent+"%");
            ((ProgressDialogFragment)holder.value).sizeText.setText(current+"/"+size);
            ((ProgressDialogFragment)holder.value).progressBar.setProgress(percent);
        } else {
            ((ProgressDialogFragment)holder.value).percentText.setText("Downloading");
            ((ProgressDialogFragment)holder.value).progressBar.setVisibility(View.GONE);
        }
        // The dialog is closed on the done snapshot whether or not the size was known.
        if (done) {
            ((ProgressDialogFragment)holder.value).dismiss();
        }
    }

    public DownloadProgressUpdater(ProgressHolder holder, long downloaded, long total, boolean done) {
        this.holder = holder;
        this.downloaded = downloaded;
        this.total = total;
        this.done = done;
    }
}
