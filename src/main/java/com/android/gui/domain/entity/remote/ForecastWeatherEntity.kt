/*
 * Wraps the list of forecast days found under the "forecastday" key. It is parceled as the day
 * count followed by each day. Each day is written and read by ForecastDayWeatherEntity itself, so
 * the day layout is defined in one place.
 */
package com.android.gui.domain.entity.remote

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ForecastWeatherEntity(
    @SerializedName("forecastday")
    var forecastday: ArrayList<ForecastDayWeatherEntity> = arrayListOf()
) : Parcelable {
    constructor(parcel: Parcel) : this(
        // The list is stored as its size followed by each entry
        parcel.readInt().let { size ->
            ArrayList<ForecastDayWeatherEntity>(size).apply {
                // Each call reads one complete day, including that day's hour list. If the day
                // layout gets out of step, every later day is read from the wrong offset.
                repeat(size) { add(ForecastDayWeatherEntity.CREATOR.createFromParcel(parcel)) }
            }
        }
    ) {}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the count first to match the constructor, so an empty list writes only 0.
        parcel.writeInt(forecastday.size)
        for (item in forecastday) {
            item.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ForecastWeatherEntity> {
        override fun createFromParcel(parcel: Parcel): ForecastWeatherEntity {
            return ForecastWeatherEntity(parcel)
        }

        override fun newArray(size: Int): Array<ForecastWeatherEntity?> {
            return arrayOfNulls(size)
        }
    }
}
