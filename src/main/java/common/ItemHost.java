package common;

/** Hands the drawer menu fragment to its row listeners. */
public final class ItemHost
{
  public final int kind;
  public final Object target;

  public ItemHost(int kind, Object target)
  {
    this.kind = kind;
    this.target = target;
  }
}
