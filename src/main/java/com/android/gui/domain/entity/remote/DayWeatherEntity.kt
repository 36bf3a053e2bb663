/*
 * One forecast day: its high, low and average temperatures in both units, rain and snow flags and
 * chances, and its condition, read from JSON by Gson. As a Parcelable it writes six doubles, four
 * ints and then the condition's fields inline. The Parcel constructor reads that sequence back and
 * hands the last part to ConditionWeatherEntity.CREATOR.
 */
package com.android.gui.domain.entity.remote

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class DayWeatherEntity(
    @SerializedName("maxtemp_c")
    var maxtempC: Double = 0.0,

    @SerializedName("maxtemp_f")
    var maxtempF: Double = 0.0,

    @SerializedName("mintemp_c")
    var mintempC: Double = 0.0,

    @SerializedName("mintemp_f")
    var mintempF: Double = 0.0,

    @SerializedName("avgtemp_c")
    var avgtempC: Double = 0.0,

    @SerializedName("avgtemp_f")
    var avgtempF: Double = 0.0,

    @SerializedName("daily_will_it_rain")
    var dailyWillItRain: Int = 0,

    @SerializedName("daily_chance_of_rain")
    var dailyChanceOfRain: Int = 0,

    @SerializedName("daily_will_it_snow")
    var dailyWillItSnow: Int = 0,

    @SerializedName("daily_chance_of_snow")
    var dailyChanceOfSnow: Int = 0,

    @SerializedName("condition")
    var condition: ConditionWeatherEntity = ConditionWeatherEntity()

) : Parcelable {

    /**
     * Reads in the order writeToParcel writes.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        ConditionWeatherEntity.CREATOR.createFromParcel(parcel)
    ) {
    }

    /**
     * Each write must match the constructor's read at the same position. A double written where an
     * int is read would misalign every later field, including the condition.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(maxtempC)
        parcel.writeDouble(maxtempF)
        parcel.writeDouble(mintempC)
        parcel.writeDouble(mintempF)
        parcel.writeDouble(avgtempC)
        parcel.writeDouble(avgtempF)
        // The four Int fields follow the six doubles, matching the constructor's four readInt
        // calls.
        parcel.writeInt(dailyWillItRain)
        parcel.writeInt(dailyChanceOfRain)
        parcel.writeInt(dailyWillItSnow)
        parcel.writeInt(dailyChanceOfSnow)
        // The condition comes last, so its text, icon and code sit at the tail that the
        // constructor reads through CREATOR.
        condition.writeToParcel(parcel, flags)
    }

    /**
     * 0 means nothing here holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A companion named CREATOR is the static field Android looks up to rebuild the object from a
     * parcel.
     */
    companion object CREATOR : Parcelable.Creator<DayWeatherEntity> {
        override fun createFromParcel(parcel: Parcel): DayWeatherEntity {
            return DayWeatherEntity(parcel)
        }

        override fun newArray(size: Int): Array<DayWeatherEntity?> {
            return arrayOfNulls(size)
        }
    }
}
