/*
 * Inflates dialog_progress into a dialog that cannot be cancelled. It keeps the percent text, size
 * text and progress bar in fields so other code can update them while the dialog shows.
 */
package dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import my.gov.norlenix.service.R;

/** A download's progress: percent, bytes and a bar. */
public class ProgressDialogFragment extends DialogFragment
{
  /**
   * These stay null until onCreateDialog runs, so progress updates can only reach them after the
   * dialog is created.
   */
  public TextView percentText;
  public TextView sizeText;
  public ProgressBar progressBar;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    setCancelable(false);
    View view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_progress, null);
    percentText = view.findViewById(R.id.percentText);
    sizeText = view.findViewById(R.id.sizeText);
    progressBar = view.findViewById(R.id.progressBar);
    return new AlertDialog.Builder(requireContext()).setView(view).create();
  }
}
