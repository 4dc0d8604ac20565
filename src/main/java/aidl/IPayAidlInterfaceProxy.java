package aidl;

import android.os.IBinder;

/** The pay app's service on the other side of its binder. */
public final class IPayAidlInterfaceProxy implements IPayAidlInterface
{
  public final IBinder remote;

  public IPayAidlInterfaceProxy(IBinder remote)
  {
    this.remote = remote;
  }

  @Override
  public IBinder asBinder()
  {
    return remote;
  }
}
