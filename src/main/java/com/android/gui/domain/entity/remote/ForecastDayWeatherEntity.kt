/*
 * Holds one forecast day as mapped by Gson from the JSON keys named in the annotations, and
 * carries it between Android components as a Parcelable. writeToParcel writes the date, the epoch,
 * the nested day and astro objects, then the hour count and each hour entry. The Parcel
 * constructor must read in exactly that order. The nested types write and read their own parts
 * through their own writeToParcel and CREATOR.
 */
package com.android.gui.domain.entity.remote

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ForecastDayWeatherEntity(
    @SerializedName("date")
    var date: String = "",

    @SerializedName("date_epoch")
    var dateEpoch: Int = 0,

    @SerializedName("day")
    var day: DayWeatherEntity = DayWeatherEntity(),

    @SerializedName("astro")
    var astro: AstroWeatherEntity = AstroWeatherEntity(),

    @SerializedName("hour")
    var hour: ArrayList<HourWeatherEntity> = arrayListOf()

) : Parcelable {
    /**
     * A null date string reads back as an empty string. Each nested createFromParcel consumes only
     * its own part of the parcel, so the next read starts right after it.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readInt(),
        DayWeatherEntity.CREATOR.createFromParcel(parcel),
        AstroWeatherEntity.CREATOR.createFromParcel(parcel),
        // The list is stored as its size followed by each entry
        parcel.readInt().let { size ->
            ArrayList<HourWeatherEntity>(size).apply {
                repeat(size) { add(HourWeatherEntity.CREATOR.createFromParcel(parcel)) }
            }
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)
        parcel.writeInt(dateEpoch)
        day.writeToParcel(parcel, flags)
        astro.writeToParcel(parcel, flags)
        // The count goes before the entries so the reader knows how many to read, so a count of 3
        // means three hour records follow. An empty list writes only 0.
        parcel.writeInt(hour.size)
        for (item in hour) {
            item.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the static field that Android looks up to rebuild this
     * class from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ForecastDayWeatherEntity> {
        override fun createFromParcel(parcel: Parcel): ForecastDayWeatherEntity {
            return ForecastDayWeatherEntity(parcel)
        }

        override fun newArray(size: Int): Array<ForecastDayWeatherEntity?> {
            return arrayOfNulls(size)
        }
    }
}
