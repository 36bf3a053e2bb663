package com.brisalor.view.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One choice of a radio dialog: the label shown, the value it stands for, and an optional key
 * ("" for none). Parcelable, so a dialog can keep its choices in its arguments.
 */
public class RadioModel implements Parcelable {
    private final String name;
    private final int value;
    private final String extraValue;

    public RadioModel(String name, int value, String extraValue) {
        this.name = name;
        this.value = value;
        this.extraValue = extraValue;
    }

    public RadioModel(String name, int value) {
        this(name, value, "");
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public String getExtraValue() {
        return extraValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(value);
        dest.writeString(extraValue);
    }

    public static final Creator<RadioModel> CREATOR = new Creator<RadioModel>() {
        @Override
        public RadioModel createFromParcel(Parcel in) {
            return new RadioModel(in.readString(), in.readInt(), in.readString());
        }

        @Override
        public RadioModel[] newArray(int size) {
            return new RadioModel[size];
        }
    };
}
