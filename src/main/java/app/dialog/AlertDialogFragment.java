package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A page's alert or confirm. With one button it is the positive one; with two, the first is the
 * negative and the second the positive. It cannot be cancelled, so the page always gets an answer.
 */
public class AlertDialogFragment extends DialogFragment
{
  public String message;
  public String firstButtonText;
  public DialogInterface.OnClickListener firstButtonListener;
  public String secondButtonText;
  public DialogInterface.OnClickListener secondButtonListener;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    setCancelable(false);
    AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setMessage(message);
    if(secondButtonText == null)
      builder.setPositiveButton(firstButtonText, firstButtonListener);
    else
      builder.setNegativeButton(firstButtonText, firstButtonListener).setPositiveButton(secondButtonText, secondButtonListener);
    return builder.create();
  }
}
