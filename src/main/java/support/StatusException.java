package support;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

/** An exception that carries a Status. */
public class StatusException extends ApiException
{
  public StatusException(Status status)
  {
    super(status);
  }
}
