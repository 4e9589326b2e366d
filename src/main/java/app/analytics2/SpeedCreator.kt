/*
 * Rebuilds a Speed by reading a Long and then an Int, matching Speed's write order; newArray
 * returns an array of nulls.
 */
package app.analytics2

import android.os.Parcel
import android.os.Parcelable

class SpeedCreator : Parcelable.Creator<Speed> {
    override fun createFromParcel(parcel: Parcel): Speed {
        return Speed(parcel.readLong(), parcel.readInt())
    }

    override fun newArray(size: Int): Array<Speed?> {
        return arrayOfNulls(size)
    }
}
