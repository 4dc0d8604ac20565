package core.lib.common.base.support.fingerprint.dialog;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

/**
 * Shows the system biometric prompt and tells the hosting activity "SUCCESS" or "CANCEL". A finger
 * that does not match leaves the prompt open for another try.
 */
public class FingerprintDialog extends DialogFragment
{
  public interface Listener
  {
    void onFingerprintResult(String status);
  }

  public BiometricPrompt prompt;
  public boolean prompted;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    prompt = new BiometricPrompt(this, ContextCompat.getMainExecutor(requireContext()), new BiometricPrompt.AuthenticationCallback()
    {
      @Override
      public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result)
      {
        ((Listener) requireActivity()).onFingerprintResult("SUCCESS");
      }

      @Override
      public void onAuthenticationError(int errorCode, @NonNull CharSequence errString)
      {
        // Includes the negative button and a cancelled prompt.
        ((Listener) requireActivity()).onFingerprintResult("CANCEL");
      }
    });
  }

  @Override
  public void onResume()
  {
    super.onResume();
    if(!prompted)
    {
      prompted = true;
      prompt.authenticate(new BiometricPrompt.PromptInfo.Builder().setTitle("FingerPrint Scanner").setNegativeButtonText("Cancel").build());
    }
  }
}
