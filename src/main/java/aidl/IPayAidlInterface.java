package aidl;

import android.os.IInterface;

/** The pay app's service interface (my.gov.norlenix.paybills.IPayAidlInterface). */
public interface IPayAidlInterface extends IInterface
{
}
