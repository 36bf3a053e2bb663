/*
 * Carries an item type, a title and a package name through a Parcel. writeToParcel and
 * RemoveAppCreator must keep the same order: one Int, then two Strings.
 */
package com.android.gui.domain.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class RemoveAppModel(
    val itemType: Int,
    val title: String,
    val pkName: String,
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(itemType)
        dest.writeString(title)
        dest.writeString(pkName)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<RemoveAppModel> = RemoveAppCreator()
    }

    class RemoveAppCreator : Parcelable.Creator<RemoveAppModel> {
        override fun createFromParcel(parcel: Parcel) = RemoveAppModel(
            itemType = parcel.readInt(),
            title = parcel.readString()!!,
            pkName = parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<RemoveAppModel>(size)
    }
}
