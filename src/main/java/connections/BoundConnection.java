/*
 * Tracks the pay app's binder for a LegacyBarcodeDetector. On connect it wraps the binder in a
 * proxy and stores it on the owner; on disconnect it clears that field.
 */
package connections;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import aidl.IPayAidlInterfaceProxy;

import torrevik.bridge.LegacyBarcodeDetector;

/** The connection to the pay app's service: its binder while bound. */
public final class BoundConnection implements ServiceConnection
{
  public final int kind;
  public final LegacyBarcodeDetector owner;

  public BoundConnection(int kind, LegacyBarcodeDetector owner)
  {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder binder)
  {
    // A null binder stores null instead of a proxy around nothing.
    owner.remoteInterface = binder == null ? null : new IPayAidlInterfaceProxy(binder);
  }

  @Override
  public void onServiceDisconnected(ComponentName name)
  {
    owner.remoteInterface = null;
  }
}
