/*
 * One forecast hour: its time string, temperature in both units, humidity and condition. Gson
 * reads it from JSON, and it is parcelled in a fixed order.
 */
package com.android.gui.domain.entity.remote

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class HourWeatherEntity(
    @SerializedName("time")
    var time: String = "",

    @SerializedName("temp_c")
    var tempC: Double = 0.0,

    @SerializedName("temp_f")
    var tempF: Double = 0.0,

    @SerializedName("humidity")
    var humidity: Int = 0,

    @SerializedName("condition")
    var condition: ConditionWeatherEntity = ConditionWeatherEntity()

) : Parcelable {

    /**
     * Reads in the order writeToParcel writes.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readInt(),
        ConditionWeatherEntity.CREATOR.createFromParcel(parcel)
    ) {
    }

    /**
     * The time, two doubles, the humidity, then the condition's three fields; the Parcel
     * constructor reads in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(time)
        parcel.writeDouble(tempC)
        parcel.writeDouble(tempF)
        parcel.writeInt(humidity)
        condition.writeToParcel(parcel, flags)
    }

    /**
     * 0 means there are no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * createFromParcel hands the work to the Parcel constructor, and newArray returns an array of
     * nulls of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<HourWeatherEntity> {
        override fun createFromParcel(parcel: Parcel): HourWeatherEntity {
            return HourWeatherEntity(parcel)
        }

        override fun newArray(size: Int): Array<HourWeatherEntity?> {
            return arrayOfNulls(size)
        }
    }
}
