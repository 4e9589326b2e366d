/*
 * Parcelable pair of a byte rate and a ping time. writeToParcel writes the Long and then the Int,
 * the order SpeedCreator reads back. DEFAULT holds 0 bytes with a ping of 1000.
 */
package app.analytics2

import android.os.Parcel
import android.os.Parcelable

data class Speed(val perBytes: Long, val pingTime: Int) : Parcelable {
    companion object {
        @JvmField
        val DEFAULT: Speed = Speed(0L, 1000)

        @JvmField
        val CREATOR: Parcelable.Creator<Speed> = SpeedCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(perBytes)
        dest.writeInt(pingTime)
    }
}
