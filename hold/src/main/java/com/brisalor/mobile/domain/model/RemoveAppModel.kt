/*
 * Holds an item type, title and package name as a Parcelable; writeToParcel and the nested Creator
 * handle the three fields in matching order.
 */
package com.brisalor.mobile.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class RemoveAppModel(
    val itemType: Int,
    val title: String,
    val pkName: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // Order must mirror createFromParcel: int, then title, then pkName.
        dest.writeInt(itemType)
        dest.writeString(title)
        dest.writeString(pkName)
    }

    class Creator :
        Parcelable.Creator<RemoveAppModel> {

        override fun createFromParcel(
            parcel: Parcel
        ): RemoveAppModel =
            RemoveAppModel(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!
            )

        override fun newArray(
            size: Int
        ): Array<RemoveAppModel?> =
            arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField makes CREATOR the static field Android looks up when unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RemoveAppModel> = Creator()
    }
}
