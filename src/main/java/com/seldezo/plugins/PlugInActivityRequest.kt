/*
 * Carries across a Parcel which view model and view binding classes a plug-in screen uses, plus
 * flags, the back action and an optional bundle. writeToParcel and CREATOR.createFromParcel must
 * write and read the fields in the same order, or the values shift.
 */
package com.seldezo.plugins

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

/**
 * Encapsulates a request to launch a [PlugInViewBinding].
 */
data class PlugInActivityRequest(val viewModelClass: Class<out PlugInViewModel>?,
                                 val viewBindingClass: Class<out PlugInViewBinding>?,
                                 val flags: Int = 0,
                                 var backAction: PlugInBackAction = PlugInBackAction.goBack,
                                 var bundle: Bundle? = null) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Class objects are Serializable, so both class references travel through
        // writeSerializable, and either may be null.
        dest.writeSerializable(viewModelClass)
        dest.writeSerializable(viewBindingClass)
        // this.flags is the request's own field; the method parameter flags holds the Parcelable
        // write flags.
        dest.writeInt(this.flags)
        // The enum is stored by name and rebuilt with valueOf, so a name that is not a current
        // constant makes the read throw.
        dest.writeString(backAction.name)
        dest.writeBundle(bundle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlugInActivityRequest> = object : Parcelable.Creator<PlugInActivityRequest> {
            override fun createFromParcel(parcel: Parcel): PlugInActivityRequest {
                @Suppress("UNCHECKED_CAST")
                return PlugInActivityRequest(
                    parcel.readSerializable() as Class<PlugInViewModel>?,
                    parcel.readSerializable() as Class<PlugInViewBinding>?,
                    parcel.readInt(),
                    PlugInBackAction.valueOf(parcel.readString()!!),
                    parcel.readBundle(PlugInActivityRequest::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<PlugInActivityRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
