/*
 * Sunrise, sunset, moonrise and moonset times kept as strings. Gson fills them from the JSON keys
 * named in SerializedName, and the class is also a Parcelable for passing in Bundles and Intents.
 */
package com.android.gui.domain.entity.remote

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class AstroWeatherEntity(
    @SerializedName("sunrise")
    var sunrise: String = "",

    @SerializedName("sunset")
    var sunset: String = "",

    @SerializedName("moonrise")
    var moonrise: String = "",

    @SerializedName("moonset")
    var moonset: String = ""

) : Parcelable {

    /**
     * Reads in the order writeToParcel writes.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    ) {
    }

    /**
     * Order matters: the Parcel constructor reads four strings back in this same sequence, so
     * swapping two writes swaps those two fields on read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sunrise)
        parcel.writeString(sunset)
        parcel.writeString(moonrise)
        parcel.writeString(moonset)
    }

    /**
     * No file descriptors are written, so no content flags are set.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A companion named CREATOR becomes the static field Android looks up to rebuild the object,
     * and createFromParcel hands the work to the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<AstroWeatherEntity> {
        override fun createFromParcel(parcel: Parcel): AstroWeatherEntity {
            return AstroWeatherEntity(parcel)
        }

        /**
         * Every slot starts null; the caller fills the array.
         */
        override fun newArray(size: Int): Array<AstroWeatherEntity?> {
            return arrayOfNulls(size)
        }
    }
}
