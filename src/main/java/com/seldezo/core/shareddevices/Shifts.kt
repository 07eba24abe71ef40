package com.seldezo.core.shareddevices

import com.seldezo.analytics.AnalyticsEventImpl
import com.seldezo.config.ConfigEntry
import com.seldezo.contacts.Contact

/**
 * An interface for handling shifts for shared devices.
 */
interface Shifts {

    /**
     * Returns the configuration setting for whether shifts are enabled or disabled.
     */
    val shiftsEnabledSetting: ConfigEntry<Boolean>

    /**
     * Returns true if there is a shift currently active.
     */
    val isShiftActive: Boolean

    /**
     * Returns true if the user is on shift.
     */
    val isOnShift: Boolean

    /**
     * Returns the configuration setting for whether shifts should automatically end.
     */
    val autoEndSetting: ConfigEntry<Boolean>

    /**
     * Returns the length of the current shift.
     */
    val shiftDuration: Long

    /**
     * Returns the moment in time that a shift was started.
     */
    val shiftStartTime: Long

    /**
     * Starts a shift with the current account.
     */
    fun startShift(onResult: (ShiftResult) -> Unit): ShiftResult?

    /**
     * Ends the shift for the current account.
     */
    fun endShiftForCurrentAccount(
        analyticsMethod: AnalyticsEventImpl.ShiftEndMethod = AnalyticsEventImpl.ShiftEndMethod.OTHER,
        onResult: ((ShiftResult) -> Unit)? = null
    )

    /**
     * Resets all data about shifts.
     */
    fun reset()

    /**
     * Tells the shift manager that a contact's name has changed.
     */
    fun updateContactName(contact: Contact, lastKnownDisplayName: String)

    /**
     * Shows a notification for the current shift.
     */
    fun showShiftNotification(shift: NotificationContent, onResult: (ShiftResult) -> Unit)

    /**
     * Removes all shifts.
     */
    fun clearShifts()

    /**
     * Determines whether there is a shift with the given name.
     */
    fun hasShiftNamed(name: CharSequence): Boolean

    /**
     * Requests information about the current shift.
     */
    fun requestCurrentShift(onResult: (ShiftResult) -> Unit)

    /**
     * Pauses shifts.
     */
    fun pauseShifts()

    /**
     * Resumes shifts.
     */
    fun resumeShifts()

    /**
     * Outcome passed to the onResult callbacks and returned by startShift. Because the class is
     * sealed, a when over it can be exhaustive, and adding a subtype breaks such whens until they
     * handle it. Error carries a numeric code. ReconnectAttemptNeeded gives its delay in seconds,
     * not milliseconds, unlike timestamps elsewhere.
     */
    sealed class ShiftResult {

        /**
         * The operation succeeded.
         */
        object Succeeded : ShiftResult()

        /**
         * The shift has ended.
         */
        object Ended : ShiftResult()

        /**
         * The operation failed with an error code.
         */
        data class Error(val code: Int) : ShiftResult()

        /**
         * A reconnect attempt is needed after a delay.
         */
        data class ReconnectAttemptNeeded(val delaySeconds: Int): ShiftResult()

        /**
         * The shift has started.
         */
        object Started : ShiftResult()

        /**
         * The shift has stopped.
         */
        object Stopped : ShiftResult()
    }
}
