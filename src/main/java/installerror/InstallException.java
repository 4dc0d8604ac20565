package installerror;

import support.StatusException;

import com.google.android.gms.common.api.Status;

import installerrors.InstallErrorCodes;

import java.util.HashMap;
import java.util.Locale;

/** A type of {@link StatusException} specific to an installation request. */
public final class InstallException extends StatusException {

  /**
   * Constructs an {@link InstallException} using an errorCode. The message is automatically
   * populated by the errorMessage.
   *
   * @param errorCode a non-zero install error code.
   */
  public InstallException(int errorCode) {
    // Java requires the super call first, so the Status and its message are built before the zero
    // check rejects the code.
    super(new Status(errorCode, errorMessage(errorCode)));
    if (errorCode == 0) {
      throw new IllegalArgumentException("errorCode should not be 0.");
    }
  }

  public InstallException(Status status) {
    super(status);
  }

  /** Gets a default error message according to the error code. */
  private static String errorMessage(int errorCode) {
    Locale locale = Locale.getDefault();
    Integer code = errorCode;
    HashMap messages = InstallErrorCodes.messages;
    HashMap names;
    String description;
    // The reference link is added only when both tables know the code. Otherwise the message is
    // just "Install Error(n): " with nothing after the colon.
    if (messages.containsKey(code) && (names = InstallErrorCodes.names).containsKey(code)) {
      description =
          (String) messages.get(code)
              + " (https://developer.android.com/reference/com/google/android/play/core/install/model/InstallErrorCode#"
              + (String) names.get(code)
              + ")";
    } else {
      description = "";
    }
    // The code is formatted with the default locale.
    return String.format(locale, "Install Error(%d): %s", code, description);
  }
}
