/*
 * Declares three read-only boolean flags for purchase, restore and trial availability.
 */
package com.seldezo.config

interface IapConfig {
    val isIapPurchaseAvailable: Boolean

    val isIapRestoreAvailable: Boolean

    val isIapTrialAvailable: Boolean
}
