/*
 * Holds the location block of the response: name, region, country, coordinates, time zone id and
 * local time. The parcel format is these eight values in declaration order. Because every
 * constructor parameter has a default, Kotlin also generates a no-argument constructor, so any key
 * missing from the JSON keeps its default value.
 */
package com.android.gui.domain.entity.remote

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class LocationWeatherEntity(

    @SerializedName("name")
    var name: String = "",

    @SerializedName("region")
    var region: String = "",

    @SerializedName("country")
    var country: String = "",

    @SerializedName("lat")
    var lat: Double = 0.0,

    @SerializedName("lon")
    var lon: Double = 0.0,

    @SerializedName("tz_id")
    var tzId: String = "",

    @SerializedName("localtime_epoch")
    var localtimeEpoch: Int = 0,

    @SerializedName("localtime")
    var localtime: String = ""

) : Parcelable {

    /**
     * Reads in the same order as writeToParcel. Parcel values carry no names, so swapping two
     * readString calls would silently swap name and region rather than fail. A null string becomes
     * an empty one.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: ""
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(region)
        parcel.writeString(country)
        // Latitude is written before longitude, matching the two readDouble calls in the
        // constructor.
        parcel.writeDouble(lat)
        parcel.writeDouble(lon)
        parcel.writeString(tzId)
        parcel.writeInt(localtimeEpoch)
        parcel.writeString(localtime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LocationWeatherEntity> {
        override fun createFromParcel(parcel: Parcel): LocationWeatherEntity {
            return LocationWeatherEntity(parcel)
        }

        override fun newArray(size: Int): Array<LocationWeatherEntity?> {
            return arrayOfNulls(size)
        }
    }
}
