/*
 * Weather condition text, icon string and numeric code. Gson reads them from JSON, and they are
 * parcelled either alone or inline inside the other weather entities.
 */
package com.android.gui.domain.entity.remote

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ConditionWeatherEntity(
    @SerializedName("text")
    var text: String = "",

    @SerializedName("icon")
    var icon: String = "",

    @SerializedName("code")
    var code: Int = 0

) : Parcelable {

    /**
     * Reads in the order writeToParcel writes.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt()
    ) {
    }

    /**
     * Two strings, then an int, which the Parcel constructor reads in that order. The enclosing
     * entities call this method to write the condition straight after their own fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(icon)
        parcel.writeInt(code)
    }

    /**
     * 0 means nothing here holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The enclosing entities also call createFromParcel directly to read a nested condition at
     * their parcel's current position.
     */
    companion object CREATOR : Parcelable.Creator<ConditionWeatherEntity> {
        override fun createFromParcel(parcel: Parcel): ConditionWeatherEntity {
            return ConditionWeatherEntity(parcel)
        }

        override fun newArray(size: Int): Array<ConditionWeatherEntity?> {
            return arrayOfNulls(size)
        }
    }
}
