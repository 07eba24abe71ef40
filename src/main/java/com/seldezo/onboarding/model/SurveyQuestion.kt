/*
 * Holds one survey question with its choices and analytics keys, and flattens it into a Parcel and
 * back. writeToParcel and ParcelCreator must agree field by field, in this order: title, choice
 * count, each choice, event key, parameter.
 */
package com.seldezo.onboarding.model

import android.os.Parcel
import android.os.Parcelable
import com.seldezo.ui.consumerchannelquestionnaire.SurveyChoice

data class SurveyQuestion(
    val titleLanguageKey: String,
    val choices: List<SurveyChoice>,
    val analyticsEventKey: String,
    val analyticsParameter: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.titleLanguageKey)
        // The count goes first so the reader knows how many choices to rebuild with
        // SurveyChoice.CREATOR before it reads the two trailing strings.
        dest.writeInt(this.choices.size)
        for (choice in this.choices) {
            choice.writeToParcel(dest, flags)
        }
        dest.writeString(this.analyticsEventKey)
        dest.writeString(this.analyticsParameter)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ParcelCreator : Parcelable.Creator<SurveyQuestion> {
        override fun createFromParcel(parcel: Parcel): SurveyQuestion {
            // A null string makes this cast throw instead of yielding a question with a missing
            // key; the two later reads behave the same way.
            val titleLanguageKey = parcel.readString() as String
            val choicesSize = parcel.readInt()
            val choicesPar = ArrayList<SurveyChoice>(choicesSize)
            // With a count of 0 the range 0..-1 is empty, so the list stays empty.
            for (i in 0..choicesSize - 1) {
                choicesPar.add(SurveyChoice.CREATOR.createFromParcel(parcel))
            }
            val analyticsEventKey = parcel.readString() as String
            val analyticsParameter = parcel.readString() as String
            return SurveyQuestion(titleLanguageKey, choicesPar, analyticsEventKey, analyticsParameter)
        }

        override fun newArray(size: Int): Array<SurveyQuestion?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SurveyQuestion> = ParcelCreator() as Parcelable.Creator<SurveyQuestion>
    }
}
