package assets;

import android.content.Context;

/** Serves a route from the assets of the helper context. */
public final class AssetHandler
{
  public final int kind;
  public Context helper;

  public AssetHandler(int kind)
  {
    this.kind = kind;
  }
}
