/*
 * Pairs an integer count with an androidx ArrayMap and is declared both Parcelable and
 * Serializable. writeToParcel writes the count first and then the map through writeMap, so CREATOR
 * has to read them back in that same order.
 */
package my.gov.norlenix.service.lib.tool;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.ArrayMap;

import java.io.Serializable;

import parcel.ArrayMapCreator;

public class ParcelableArrayMap implements Parcelable, Serializable {
    public static final Parcelable.Creator<ParcelableArrayMap> CREATOR = new ArrayMapCreator(17);

    public int count;
    public ArrayMap map;

    public ParcelableArrayMap() {
    }

    public ParcelableArrayMap(int count, ArrayMap map) {
        this.count = count;
        this.map = map;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flag) {
        parcel.writeInt(this.count);
        parcel.writeMap(this.map);
    }
}
