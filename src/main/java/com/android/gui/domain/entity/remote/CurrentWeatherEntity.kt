/*
 * Current conditions from a JSON weather response, which Gson maps through each field's
 * SerializedName key. Temperatures come in both Celsius and Fahrenheit, and a
 * ConditionWeatherEntity is nested inside. As a Parcelable, writeToParcel writes the fields in
 * order and ends with the condition's own fields. The Parcel constructor reads that same sequence
 * back and hands the tail to ConditionWeatherEntity.CREATOR. A null string read from a parcel
 * becomes an empty string.
 */
package com.android.gui.domain.entity.remote

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class CurrentWeatherEntity(
    @SerializedName("last_updated")
    var lastUpdated: String = "",

    @SerializedName("temp_c")
    var tempC: Double = 0.0,

    @SerializedName("temp_f")
    var tempF: Double = 0.0,

    @SerializedName("feelslike_c")
    var feelslikeC: Double = 0.0,

    @SerializedName("feelslike_f")
    var feelslikeF: Double = 0.0,

    @SerializedName("humidity")
    var humidity: Int = 0,

    @SerializedName("pressure_mb")
    var pressureMb: Double = 0.0,

    @SerializedName("wind_kph")
    var windKph: Double = 0.0,

    @SerializedName("wind_dir")
    var windDir: String = "",

    @SerializedName("precip_mm")
    var precipMm: Double = 0.0,

    @SerializedName("vis_km")
    var visKm: Double = 0.0,

    @SerializedName("uv")
    var uv: Double = 0.0,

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
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString() ?: "",
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        ConditionWeatherEntity.CREATOR.createFromParcel(parcel)
    ) {
    }

    /**
     * The order is the contract with the Parcel constructor: a string, four doubles, the humidity
     * int, two doubles, the windDir string, three doubles, then the condition. Adding a field in
     * one place but not the other shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(lastUpdated)
        parcel.writeDouble(tempC)
        parcel.writeDouble(tempF)
        parcel.writeDouble(feelslikeC)
        parcel.writeDouble(feelslikeF)
        parcel.writeInt(humidity)
        parcel.writeDouble(pressureMb)
        parcel.writeDouble(windKph)
        parcel.writeString(windDir)
        parcel.writeDouble(precipMm)
        parcel.writeDouble(visKm)
        parcel.writeDouble(uv)
        // The condition is written inline rather than as a nested Parcelable, so the reader must
        // continue with ConditionWeatherEntity.CREATOR.createFromParcel on the same parcel.
        condition.writeToParcel(parcel, flags)
    }

    /**
     * No file descriptors are in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * createFromParcel hands the work to the Parcel constructor, and newArray returns an array of
     * nulls of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<CurrentWeatherEntity> {
        override fun createFromParcel(parcel: Parcel): CurrentWeatherEntity {
            return CurrentWeatherEntity(parcel)
        }

        override fun newArray(size: Int): Array<CurrentWeatherEntity?> {
            return arrayOfNulls(size)
        }
    }
}
