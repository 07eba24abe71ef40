/*
 * Models an account's trial as Consumer, as Mesh with a locked flag, or as None, each with
 * optional days left.
 */
package com.seldezo.ui.iap.domain

import java.text.NumberFormat

sealed class TrialState(open val trialDaysLeft: Int? = null) {
    data class Consumer(override val trialDaysLeft: Int?) : TrialState()

    data class Mesh(val locked: Boolean, override val trialDaysLeft: Int?) :
        TrialState()

    data object None : TrialState()

    fun formatDaysLeft(): String? {
        /**
         * Null when no count is set, as always for None. Otherwise the count is formatted for the
         * default locale.
         */
        val daysLeft = trialDaysLeft ?: return null
        return NumberFormat.getInstance().format(daysLeft)
    }
}
