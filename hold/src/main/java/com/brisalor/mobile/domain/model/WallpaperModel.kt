/*
 * Holds a mutable id, an optional Bitmap and an optional file string as a Parcelable;
 * writeToParcel and the nested Creator process them in the same order.
 */
package com.brisalor.mobile.domain.model

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class WallpaperModel(
    var id: Int,
    var bitmap: Bitmap? = null,
    var file: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeInt(id)
        // A null bitmap is written as a null marker, so readParcelable gives back null.
        dest.writeParcelable(bitmap, flags)
        dest.writeString(file)
    }

    class Creator : Parcelable.Creator<WallpaperModel> {

        /**
         * Reads in write order; both nullable fields accept a null that was written.
         */
        override fun createFromParcel(
            parcel: Parcel
        ): WallpaperModel =
            WallpaperModel(
                parcel.readInt(),
                parcel.readParcelable(
                    WallpaperModel::class.java.classLoader
                ),
                parcel.readString()
            )

        override fun newArray(
            size: Int
        ): Array<WallpaperModel?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WallpaperModel> = Creator()
    }
}
