/*
 * Holds a page id, an optional bitmap and a mutable dragging flag, and makes them Parcelable.
 * CREATOR rebuilds them from a Parcel by reading the fields back in the same order they are
 * written.
 */
package com.android.gui.domain.model

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

data class PageStateModel(
    val id: Int,
    val bitmap: Bitmap?,
    var dragging: Boolean = false,
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeParcelable(bitmap, flags)
        // The Boolean is written as an Int, 1 or 0, because createFromParcel reads it back with !=
        // 0.
        dest.writeInt(if (dragging) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PageStateModel> = PageStateCreator()
    }

    class PageStateCreator : Parcelable.Creator<PageStateModel> {
        override fun createFromParcel(parcel: Parcel) = PageStateModel(
            id = parcel.readInt(),
            bitmap = @Suppress("DEPRECATION") parcel.readParcelable(PageStateModel::class.java.classLoader),
            dragging = parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<PageStateModel?> = arrayOfNulls(size)
    }
}
