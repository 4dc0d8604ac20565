/*
 * Builds a dialog from the dialog_loading layout that cannot be cancelled, with message put into
 * its loadingText view.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import my.gov.norlenix.service.R;

/** A spinner with a message while a page loads. */
public class LoadingDialogFragment extends DialogFragment
{
  /**
   * Read only in onCreateDialog, so it must be set before the dialog is created.
   */
  public String message;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    setCancelable(false);
    View view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_loading, null);
    ((TextView) view.findViewById(R.id.loadingText)).setText(message);
    return new AlertDialog.Builder(requireContext()).setView(view).create();
  }
}
