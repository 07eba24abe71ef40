/*
 * A survey option that can be written to an Android Parcel and rebuilt from one.
 */
package com.seldezo.ui.consumerchannelquestionnaire

import android.os.Parcel
import android.os.Parcelable

data class SurveyChoice(
    val textLanguageKey: String,
    val value: Int,
    val analyticsValue: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Fields are written in the order text key, value, analyticsValue, and createFromParcel must
     * read them back in that same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(textLanguageKey)
        parcel.writeInt(value)
        parcel.writeInt(analyticsValue)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SurveyChoice> = object : Parcelable.Creator<SurveyChoice> {
            override fun createFromParcel(parcel: Parcel): SurveyChoice {
                return SurveyChoice(
                    textLanguageKey = parcel.readString()!!,
                    value = parcel.readInt(),
                    analyticsValue = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<SurveyChoice?> = arrayOfNulls(size)
        }
    }
}
