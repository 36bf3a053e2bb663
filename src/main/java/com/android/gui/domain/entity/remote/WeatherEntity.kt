/*
 * Holds the top-level weather response, made of the location, current and forecast blocks plus
 * degreeFormat. degreeFormat has no SerializedName, so Gson maps it by its field name and
 * otherwise leaves it at the default of 1. Parceling writes the three blocks one after another
 * through their own writeToParcel, then the int.
 */
package com.android.gui.domain.entity.remote

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class WeatherEntity(
    @SerializedName("location")
    var location: LocationWeatherEntity = LocationWeatherEntity(),

    @SerializedName("current")
    var current: CurrentWeatherEntity = CurrentWeatherEntity(),

    @SerializedName("forecast")
    var forecast: ForecastWeatherEntity = ForecastWeatherEntity(),

    var degreeFormat: Int = 1,

) : Parcelable {

    /**
     * Each nested CREATOR reads only the bytes its writeToParcel wrote, so the final readInt lands
     * on degreeFormat.
     */
    constructor(parcel: Parcel) : this(
        LocationWeatherEntity.CREATOR.createFromParcel(parcel),
        CurrentWeatherEntity.CREATOR.createFromParcel(parcel),
        ForecastWeatherEntity.CREATOR.createFromParcel(parcel),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        location.writeToParcel(parcel, flags)
        current.writeToParcel(parcel, flags)
        forecast.writeToParcel(parcel, flags)
        // degreeFormat is written last, after all nested data, so it must also be read last.
        parcel.writeInt(degreeFormat)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WeatherEntity> {
        override fun createFromParcel(parcel: Parcel): WeatherEntity {
            return WeatherEntity(parcel)
        }

        override fun newArray(size: Int): Array<WeatherEntity?> {
            return arrayOfNulls(size)
        }
    }
}
