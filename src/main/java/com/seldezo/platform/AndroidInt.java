/*
 * Makes a Counter transferable through Android Parcels by writing its single int value and
 * building a new object from that int.
 */
package com.seldezo.platform;

import android.os.Parcel;
import android.os.Parcelable;

import com.seldezo.utils.Counter;

/**
 * A mutable reference to an integer.
 */
public class AndroidInt extends Counter implements Parcelable  {

	public AndroidInt(int val) {
		super(val);
	}
	
	// Parcelable interface
    
    @Override
    public int describeContents() {
        // Reports no special parcel contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(value);
    }

    private AndroidInt(Parcel parcel) {
        // Reads back the one int written by writeToParcel; any new field must be written and read
        // in the same order.
        value = parcel.readInt();
    }

    public static final Parcelable.Creator<AndroidInt> CREATOR = new Parcelable.Creator<AndroidInt>() {
        @Override
        public AndroidInt createFromParcel(Parcel parcel) {
            return new AndroidInt(parcel);
        }
        @Override
        public AndroidInt[] newArray(int size) {
            return new AndroidInt[size];
        }
    };
}
