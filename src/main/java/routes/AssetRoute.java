/*
 * Describes one asset route: HTTPS requests to this fixed authority whose path starts with the
 * prefix are answered by the handler, and plain HTTP is off.
 */
package routes;

import assets.AssetHandler;

/** https://appassets.androidplatform.net/assets/... is answered from the app's assets. */
public final class AssetRoute
{
  public final boolean httpEnabled = false;
  public final String authority = "appassets.androidplatform.net";
  public final String pathPrefix = "/assets/";
  public final AssetHandler handler;

  public AssetRoute(AssetHandler handler)
  {
    this.handler = handler;
  }
}
