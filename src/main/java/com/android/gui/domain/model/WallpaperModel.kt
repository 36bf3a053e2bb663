/*
 * Holds a wallpaper as an id plus an optional in-memory bitmap and an optional file string. It
 * parcels them in the order id, bitmap, file, and WallpaperCreator reads them back in that same
 * order.
 */
package com.android.gui.domain.model

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class WallpaperModel(
    var id: Int,
    var bitmap: Bitmap? = null,
    var file: String? = null,
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeParcelable(bitmap, flags)
        dest.writeString(file)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<WallpaperModel> = WallpaperCreator()
    }

    class WallpaperCreator : Parcelable.Creator<WallpaperModel> {
        override fun createFromParcel(parcel: Parcel) = WallpaperModel(
            id = parcel.readInt(),
            bitmap = @Suppress("DEPRECATION") parcel.readParcelable(WallpaperModel::class.java.classLoader),
            file= parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<WallpaperModel>(size)
    }
}
