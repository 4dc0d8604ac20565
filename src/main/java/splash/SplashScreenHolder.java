package splash;

/** Hands the splash screen to its tasks. */
public final class SplashScreenHolder
{
  public final Object value;

  public SplashScreenHolder(Object value)
  {
    this.value = value;
  }
}
