/*
 * Rebuilds a ParcelableArrayMap from a parcel. It reads an int count, then a map read with
 * ParcelableArrayMap's class loader, and passes both to the constructor.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.ArrayMap;

import my.gov.norlenix.service.lib.tool.ParcelableArrayMap;

/** Reads a ParcelableArrayMap back in the order writeToParcel wrote it: count, then map. */
public final class ArrayMapCreator implements Parcelable.Creator<ParcelableArrayMap>
{
  public final int kind;

  public ArrayMapCreator(int kind)
  {
    this.kind = kind;
  }

  @Override
  public ParcelableArrayMap createFromParcel(Parcel parcel)
  {
    int count = parcel.readInt();
    ArrayMap map = new ArrayMap();
    // The app's class loader lets parcelable values of app classes inside the map be rebuilt.
    parcel.readMap(map, ParcelableArrayMap.class.getClassLoader());
    return new ParcelableArrayMap(count, map);
  }

  @Override
  public ParcelableArrayMap[] newArray(int size)
  {
    return new ParcelableArrayMap[size];
  }
}
