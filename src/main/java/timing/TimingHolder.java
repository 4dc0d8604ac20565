package timing;

/** When a request started. */
public final class TimingHolder
{
  public long startTime;
}
